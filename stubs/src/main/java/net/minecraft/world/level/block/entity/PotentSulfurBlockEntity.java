// Stand-in for Minecraft's PotentSulfurBlockEntity: sulfur gas that makes those above nauseous.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** Potent sulfur's gas. */
public class PotentSulfurBlockEntity extends BlockEntity {
    public PotentSulfurBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Living things within 2 blocks breathe the gas. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PotentSulfurBlockEntity sulfur) {
        for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, new Vec3(pos.getX(), pos.getY() + 1, pos.getZ()), 2)) {
            applyNauseaEffect(living);
        }
    }

    private static void applyNauseaEffect(LivingEntity living) {
        living.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 200));
    }
}
