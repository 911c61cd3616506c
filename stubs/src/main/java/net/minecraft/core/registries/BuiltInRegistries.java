// Stand-in for Minecraft's BuiltInRegistries: the registries of the game's built-in content.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Instruments;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Built-in registries; loading this class registers the stand-in's whole content. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>(Registries.RECIPE_TYPE);
    /** The stand-in's data-driven registries (enchantments, instruments) are built in too. */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<Instrument> INSTRUMENT = new Registry<>(Registries.INSTRUMENT);

    /** Every registry by key, as the server's registry access. */
    public static final RegistryAccess ACCESS = new RegistryAccess(Map.of(
            Registries.BLOCK, BLOCK, Registries.ITEM, ITEM, Registries.ENTITY_TYPE, ENTITY_TYPE,
            Registries.MOB_EFFECT, MOB_EFFECT, Registries.POTION, POTION, Registries.RECIPE_TYPE, RECIPE_TYPE,
            Registries.ENCHANTMENT, ENCHANTMENT, Registries.INSTRUMENT, INSTRUMENT));

    static {
        // Registers the content: each class registers its constants when it loads.
        Object[] content = {Blocks.AIR, MobEffects.SPEED, EntityTypes.PLAYER, Items.AIR, Potions.WATER,
                RecipeType.CRAFTING, Enchantments.SHARPNESS, Instruments.PONDER_GOAT_HORN};
    }

    private BuiltInRegistries() {
    }
}
