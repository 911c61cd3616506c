// Stand-in for Minecraft's ItemStack: a count of an item with its data components.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;

/** A stack of one item with a count and data components. */
public final class ItemStack implements ItemInstance {
    /**
     * Each stack copies its item's default components into a plain map when it is created. The
     * real stack keeps a patch over those defaults instead.
     */
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** Item id and count; the empty stack as air. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("id").forGetter(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()),
            Codec.INT.fieldOf("count").forGetter(ItemStack::getCount)
    ).apply(instance, (id, count) -> new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), count)));

    /** Count (0 for empty), then the item's registry index. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                // No component patch follows the item here, so components are not sent over the
                // network; the real stream codec sends them. The JSON codec above also leaves
                // components out and requires a count, where the real one defaults the count to 1.
                ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
                if (!stack.isEmpty()) {
                    ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.ITEM.getId(stack.getItem()));
                }
            },
            buf -> {
                int count = ByteBufCodecs.VAR_INT.decode(buf);
                return count <= 0 ? EMPTY : new ItemStack(BuiltInRegistries.ITEM.byId(ByteBufCodecs.VAR_INT.decode(buf)), count);
            });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.AIR : item;
        this.count = count;
        this.components = this.item.components().copyValues();
    }

    public ItemStack(Holder<Item> item) {
        this(item.value());
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    // --- components ---

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Sets a component (null removes it) and returns the previous value. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public <T> @Nullable T update(DataComponentType<T> type, T fallback, UnaryOperator<T> change) {
        return set(type, change.apply(getOrDefault(type, fallback)));
    }

    public <T> @Nullable T remove(DataComponentType<? extends T> type) {
        @SuppressWarnings("unchecked") T old = (T) components.remove(type);
        return old;
    }

    // --- names and rarity ---

    /** The custom name, else the item's name. */
    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        if (custom != null) {
            return custom;
        }
        Component itemName = get(DataComponents.ITEM_NAME);
        return itemName != null ? itemName : getItem().getName();
    }

    /** The item's rarity, raised a step by enchantments. */
    public Rarity getRarity() {
        Rarity rarity = getOrDefault(DataComponents.RARITY, Rarity.COMMON);
        if (!isEnchanted()) {
            return rarity;
        }
        return switch (rarity) {
            case COMMON, UNCOMMON -> Rarity.RARE;
            case RARE -> Rarity.EPIC;
            default -> rarity;
        };
    }

    // --- damage ---

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public int getDamageValue() {
        return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    // --- enchantments ---

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    /** Whether the item takes enchantments: damageable items and books. */
    public boolean isEnchantable() {
        // Decided here by being damageable or a book; the real check needs the enchantable
        // component and no enchantments yet.
        return !isEnchanted() && (isDamageableItem() || is(Items.BOOK));
    }

    /** Adds an enchantment, keeping the higher level; books store theirs. */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        DataComponentType<ItemEnchantments> type = is(Items.ENCHANTED_BOOK)
                ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        set(type, getOrDefault(type, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    // --- copies ---

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = copy();
        copy.setCount(newCount);
        return copy;
    }

    /** A stack of another item with this stack's count and changed components. */
    public ItemStack transmuteCopy(Item other) {
        // Carries only the values that differ from the old item's defaults. Components removed
        // from this stack are not carried over, whereas the real patch-based copy keeps them
        // removed.
        ItemStack copy = new ItemStack(other, getCount());
        components.forEach((type, value) -> {
            if (!Objects.equals(item.components().get(type), value)) {
                copy.components.put(type, value);
            }
        });
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    /** Uses up {@code amount}, unless a player in creative mode uses it. */
    public void consume(int amount, @Nullable Player player) {
        if (player == null || !player.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }
}
