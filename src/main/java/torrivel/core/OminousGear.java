package torrivel.core;

import torrivel.enchant.EnchantShuffler;

import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Gear for the mobs of ominous trial spawners: enchanted armor and weapon, or lasting effects. */
public final class OminousGear {
    private OminousGear() {
    }

    private static final Set<EntityType<?>> WEARERS = Set.of(EntityTypes.ZOMBIE, EntityTypes.SKELETON, EntityTypes.PIGLIN);

    /** Whether the mob wears armor and holds weapons. */
    public static boolean canWear(Mob mob) {
        return WEARERS.contains(mob.getType());
    }

    /** A helmet and a sword, each with shuffled enchantments. */
    public static void equip(Mob mob) {
        mob.setItemSlot(EquipmentSlot.HEAD, enchanted(Items.IRON_HELMET));
        mob.setItemSlot(EquipmentSlot.MAINHAND, enchanted(Items.IRON_SWORD));
    }

    /** Strength II and speed for as long as the mob lives. */
    public static void buff(Mob mob) {
        mob.addEffect(new MobEffectInstance(MobEffects.STRENGTH, Integer.MAX_VALUE, 1));
        mob.addEffect(new MobEffectInstance(MobEffects.SPEED, Integer.MAX_VALUE, 0));
    }

    private static ItemStack enchanted(Item item) {
        ItemStack stack = new ItemStack(item);
        EnchantShuffler.enchantRepeating(stack, 1.0, 0.5, ThreadLocalRandom.current());
        return stack;
    }
}
