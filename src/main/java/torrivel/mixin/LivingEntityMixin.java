/*
 * Hooks three server-side points of a living entity. In shuffled mode, a mob's loot table key is
 * swapped through the mob loot permutation and the swap is journaled for a player. Every stack
 * dropped from the table passes through a durability roll on its way to the output. In shuffled
 * mode, an added effect gets a category from the effect context or the applying mob and is
 * remapped for that category. The change is journaled for players, and the result is applied
 * through a bypassed nested addEffect call.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.effect.EffectContext;
import torrivel.journal.Journal;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shuffles mob death loot tables, rolls durability on dropped stacks, and remaps applied
 * effects by category, journaling each change.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /** Swaps the mob's loot table for its shuffled counterpart and journals the swap for the
     *  killing player, the last player who hurt the mob, or a player near a station. */
    @ModifyExpressionValue(method = "dropFromLootTable(Lnet/minecraft/server/level/ServerLevel;"
            + "Lnet/minecraft/world/damagesource/DamageSource;Z)V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/LivingEntity;getLootTable()Ljava/util/Optional;"))
    private Optional<ResourceKey<LootTable>> torriVel$shuffleMobLoot(
            Optional<ResourceKey<LootTable>> original,
            @Local(argsOnly = true) ServerLevel level,
            @Local(argsOnly = true) DamageSource damageSource) {
        // Outside shuffled mode the mob keeps its own table.
        if (!ShuffleState.active()) {
            return original;
        }
        // Tables missing from the permutation map to themselves, so they are still journaled, as a
        // swap to the same table.
        Optional<ResourceKey<LootTable>> shuffled = original
                .map(key -> Pools.mobLootPermutation.getOrDefault(key, key));
        // A mob with no loot table gives an empty Optional, and nothing is journaled.
        if (original.isPresent() && shuffled.isPresent()) {
            LivingEntity self = (LivingEntity) (Object) this;
            // Picks the killer if it is a server player, otherwise the last player to hurt the mob
            // if that is a server player, otherwise a player near a station, which may be null.
            ServerPlayer player = (damageSource.getEntity() instanceof ServerPlayer killer
                    ? killer : self.getLastHurtByPlayer()) instanceof ServerPlayer p
                    ? p : JournalHooks.nearStation(level, self.position());
            if (player != null) {
                ItemStack egg = JournalHooks.spawnEgg(self.getType());
                // The key is the original table's id. The mob's spawn egg and name go on one side
                // of the entry, the new table's icon and name on the other.
                Journal.record(player, JournalCategory.MOBS, original.get().identifier().toString(),
                        egg, self.getType().getDescription(),
                        JournalHooks.lootTableIcon(shuffled.get()), JournalHooks.lootTableName(shuffled.get()),
                        null, false, true);
            }
        }
        return shuffled;
    }

    /** Rolls durability on every stack dropped from the loot table. */
    @ModifyVariable(method = "dropFromLootTable(Lnet/minecraft/server/level/ServerLevel;"
            + "Lnet/minecraft/world/damagesource/DamageSource;ZLnet/minecraft/resources/ResourceKey;"
            + "Ljava/util/function/Consumer;)V", at = @At("HEAD"), argsOnly = true)
    private Consumer<ItemStack> torriVel$rollDropDurability(Consumer<ItemStack> output) {
        // Wraps the output consumer so each stack is rolled before the original consumer gets it;
        // this happens whether or not shuffled mode is active.
        return stack -> output.accept(Randomizers.rollDurability(stack));
    }

    /**
     * Remaps an applied effect server-side in shuffled mode. The category comes from the
     * current effect context or, failing that, from the applying non-player mob's entity type;
     * without a category the effect is left alone. The remapped effect is applied with the
     * remap bypassed, so it isn't remapped again.
     */
    @Inject(method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;"
            + "Lnet/minecraft/world/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
    private void torriVel$remapEffect(MobEffectInstance effect, @Nullable Entity source,
                                            CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // The bypass check keeps the nested addEffect below from remapping its own result;
        // client-side calls are left to vanilla.
        if (EffectContext.bypassed() || !ShuffleState.active() || self.level().isClientSide()) {
            return;
        }
        String category = EffectContext.category();
        // Effects a mob gives itself, and effects from players, get no mob category.
        if (category == null && source instanceof LivingEntity mob
                && !(source instanceof Player) && source != self) {
            // The category is "mob_" followed by the entity type key, such as
            // "mob_minecraft:cave_spider".
            category = "mob_" + BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        }
        if (category == null) {
            return;
        }
        MobEffectInstance remapped = Randomizers.remapEffect(category, effect);
        // Compared by identity, so only a new instance counts as a remap; it is journaled only for
        // players.
        if (self instanceof ServerPlayer player && remapped != effect) {
            torriVel$journalEffect(player, category, effect, remapped, source);
        }
        // A one-element array carries the nested call's result out of the lambda, since locals the
        // lambda captures must be effectively final.
        boolean[] result = new boolean[1];
        // The remapped effect goes through addEffect again. Its result becomes this call's return
        // value, and setReturnValue keeps vanilla from applying the original effect.
        EffectContext.runBypassed(() -> result[0] = self.addEffect(remapped, source));
        cir.setReturnValue(result[0]);
    }

    /**
     * Journals an effect remap with an icon and name for where the original effect came from:
     * beacon, tipped arrow, suspicious stew, sulfur gas or a mob; anything else gets a glass
     * bottle.
     */
    @Unique
    private static void torriVel$journalEffect(ServerPlayer player, String category,
                                                     MobEffectInstance original, MobEffectInstance remapped,
                                                     @Nullable Entity source) {
        Component effectName = original.getEffect().value().getDisplayName();
        ItemStack icon;
        Component name;
        // The chain is checked in order, so a named category here wins over the mob branch even
        // when the source is a mob.
        if (category.equals("beacon")) {
            icon = new ItemStack(Items.BEACON);
            name = Component.literal("Beacon: ").append(effectName);
        } else if (category.equals("tipped_arrow")) {
            icon = new ItemStack(Items.TIPPED_ARROW);
            // The arrow icon holds the original effect, so it shows what the arrow carried before
            // the remap.
            icon.set(DataComponents.POTION_CONTENTS, new PotionContents(
                    Optional.empty(), Optional.empty(), List.of(original), Optional.empty()));
            // A non-player shooter is named, giving for example "Skeleton's arrow: Poison"; a
            // player or missing source gives "Arrow: ..." instead.
            name = source instanceof LivingEntity shooter && !(source instanceof Player)
                    ? Component.empty().append(shooter.getType().getDescription())
                        .append("'s arrow: ").append(effectName)
                    : Component.literal("Arrow: ").append(effectName);
        } else if (category.equals("suspicious_stew")) {
            icon = new ItemStack(Items.SUSPICIOUS_STEW);
            name = Component.literal("Stew: ").append(effectName);
        } else if (category.equals("potent_sulfur")) {
            icon = new ItemStack(Items.POTENT_SULFUR);
            name = Component.literal("Sulfur gas: ").append(effectName);
        } else if (source instanceof LivingEntity mob) {
            icon = JournalHooks.spawnEgg(mob.getType());
            name = Component.empty().append(mob.getType().getDescription()).append(": ")
                    .append(effectName);
        } else {
            icon = new ItemStack(Items.GLASS_BOTTLE);
            name = effectName;
        }
        // The key joins the category and the original effect's name. The last argument tells the
        // journal whether the player already has the remapped effect.
        JournalHooks.effect(player, category + "|" + original.getEffect().getRegisteredName(),
                icon, name, remapped.getEffect(), player.hasEffect(remapped.getEffect()));
    }
}
