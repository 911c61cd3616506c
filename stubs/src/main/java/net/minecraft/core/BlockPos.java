// Stand-in for Minecraft's BlockPos: the integer position of a block.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/** A block position. */
public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    /** The centre of the block. */
    public Vec3 getCenter() {
        return new Vec3(x + 0.5, y + 0.5, z + 0.5);
    }

    /** The position packed into a long: 26 bits of x, 26 of z, 12 of y. */
    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL);
    }
}
