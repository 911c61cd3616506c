// Stand-in for Minecraft's BeaconBlockEntity: a beacon giving its effect to the players in range.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** A beacon, its pyramid taken as one layer. */
public class BeaconBlockEntity extends BlockEntity {
    /** The effect chosen in the beacon's screen. */
    public @Nullable Holder<MobEffect> primaryPower;

    public BeaconBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** Every 4 seconds: the effect for players within 20 blocks. */
    public static void tick(Level level, BlockPos pos, BlockState state, BeaconBlockEntity beacon) {
        if (level.getGameTime() % 80 == 0 && beacon.primaryPower != null) {
            applyEffects(level, pos, beacon.primaryPower);
        }
    }

    private static void applyEffects(Level level, BlockPos pos, Holder<MobEffect> primary) {
        for (Player player : level.getEntitiesOfClass(Player.class, new Vec3(pos.getX(), pos.getY(), pos.getZ()), 20)) {
            player.addEffect(new MobEffectInstance(primary, 220, 0, true, true, true));
        }
    }
}
