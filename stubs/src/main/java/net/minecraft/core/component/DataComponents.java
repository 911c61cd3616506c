// Stand-in for Minecraft's DataComponents: the component types the mod and the stand-in use.
package net.minecraft.core.component;


import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Instrument;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** The component types. */
public final class DataComponents {
    /**
     * These types hold only a name for toString and are never registered or given codecs, unlike
     * Minecraft, where each type is built with persistent and network codecs and registered in the
     * component type registry.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("custom_data");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = new DataComponentType<>("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("damage");
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("item_name");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");
    public static final DataComponentType<Rarity> RARITY = new DataComponentType<>("rarity");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("stored_enchantments");
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = new DataComponentType<>("enchantment_glint_override");
    public static final DataComponentType<FoodProperties> FOOD = new DataComponentType<>("food");
    public static final DataComponentType<Consumable> CONSUMABLE = new DataComponentType<>("consumable");
    public static final DataComponentType<PotionContents> POTION_CONTENTS = new DataComponentType<>("potion_contents");
    public static final DataComponentType<Float> POTION_DURATION_SCALE = new DataComponentType<>("potion_duration_scale");
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = new DataComponentType<>("suspicious_stew_effects");
    public static final DataComponentType<LodestoneTracker> LODESTONE_TRACKER = new DataComponentType<>("lodestone_tracker");
    public static final DataComponentType<ItemContainerContents> CONTAINER = new DataComponentType<>("container");
    public static final DataComponentType<SeededContainerLoot> CONTAINER_LOOT = new DataComponentType<>("container_loot");
    public static final DataComponentType<Holder<Instrument>> INSTRUMENT = new DataComponentType<>("instrument");

    private DataComponents() {
    }
}
