// Stand-in for Minecraft's Item: a kind of item with its default data components.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/** A kind of item. */
public class Item implements ItemLike {
    /**
     * Keeps only a component map, with no required feature flags or description id, unlike the
     * real Item.
     */
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.components = properties.components;
    }

    public DataComponentMap components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        Integer size = components.get(DataComponents.MAX_STACK_SIZE);
        return size == null ? 64 : size;
    }

    /**
     * Every item counts as enabled here; the real check needs the item's required features to be
     * within the given flags.
     */
    public boolean isEnabled(FeatureFlagSet flags) {
        return true;
    }

    public Item asItem() {
        return this;
    }

    public Holder<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(this);
    }

    /** The item's name. */
    public Component getName() {
        // Block items get an item key here too, whereas the real ones use the block's key, such as
        // block.minecraft.stone.
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    /** Right-click with this item in hand; a plain item does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** An item's definition: its default components. */
    public static class Properties {
        final DataComponentMap components = new DataComponentMap();

        public Properties() {
            components.set(DataComponents.MAX_STACK_SIZE, 64);
            components.set(DataComponents.RARITY, Rarity.COMMON);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            component(DataComponents.FOOD, food);
            return component(DataComponents.CONSUMABLE, consumable);
        }
    }

    /** Where a tooltip is shown; the stand-in's tooltips need nothing from it. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
