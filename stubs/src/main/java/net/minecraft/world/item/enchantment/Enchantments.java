// Stand-in for Minecraft's Enchantments: the stand-in's enchantments.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The enchantments. */
public final class Enchantments {
    /**
     * These constants are holders registered in a built-in registry here, while in the game they
     * are resource keys and enchantments come from data packs.
     */
    public static final Holder<Enchantment> SHARPNESS = register("sharpness", 5,
            stack -> stack.is(Items.IRON_SWORD) || stack.is(Items.DIAMOND_SWORD), Set.of());
    public static final Holder<Enchantment> EFFICIENCY = register("efficiency", 5, stack -> stack.is(Items.IRON_PICKAXE), Set.of());
    public static final Holder<Enchantment> FORTUNE = register("fortune", 3, stack -> stack.is(Items.IRON_PICKAXE), Set.of("Silk Touch"));
    public static final Holder<Enchantment> SILK_TOUCH = register("silk_touch", 1, stack -> stack.is(Items.IRON_PICKAXE), Set.of("Fortune"));
    public static final Holder<Enchantment> UNBREAKING = register("unbreaking", 3, ItemStack::isDamageableItem, Set.of());
    public static final Holder<Enchantment> MENDING = register("mending", 1, ItemStack::isDamageableItem, Set.of());
    public static final Holder<Enchantment> PROTECTION = register("protection", 4, stack -> stack.is(Items.TURTLE_HELMET), Set.of());

    private Enchantments() {
    }

    private static Holder<Enchantment> register(String path, int maxLevel, Predicate<ItemStack> supported, Set<String> exclusive) {
        String name = Character.toUpperCase(path.charAt(0)) + path.substring(1).replace("_t", " T");
        return BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.register(
                Identifier.withDefaultNamespace(path), new Enchantment(name, maxLevel, supported, exclusive)));
    }
}
