// Stand-in for Minecraft's Registries: the keys naming each registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootTable;

/** Registry keys. */
public final class Registries {
    public static final ResourceKey<Registry<Item>> ITEM = key("item");
    public static final ResourceKey<Registry<Block>> BLOCK = key("block");
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = key("entity_type");
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = key("mob_effect");
    public static final ResourceKey<Registry<Potion>> POTION = key("potion");
    public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPE = key("recipe_type");
    public static final ResourceKey<Registry<Recipe<?>>> RECIPE = key("recipe");
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = key("enchantment");
    public static final ResourceKey<Registry<Instrument>> INSTRUMENT = key("instrument");
    public static final ResourceKey<Registry<LootTable>> LOOT_TABLE = key("loot_table");
    public static final ResourceKey<Registry<Level>> DIMENSION = key("dimension");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name));
    }
}
