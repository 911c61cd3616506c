// Stand-in for Minecraft's Entity: anything with a position in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** An entity: type, level, id, position and facing. */
public abstract class Entity {
    private final EntityType<?> type;
    protected Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private boolean removed;
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x(), position.y(), position.z());
    }

    public int getBlockX() {
        return blockPosition().getX();
    }

    public int getBlockZ() {
        return blockPosition().getZ();
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isSpectator() {
        return false;
    }

    public Component getName() {
        return type.getDescription();
    }

    public void tick() {
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Drops a stack as an item entity at this entity's position. */
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    /** Receives a chat message; only players show it. */
    public void sendSystemMessage(Component message) {
    }

    /** Drops one of a fixed item the entity makes (a wither's star), not rolled from a loot table. */
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemLike item) {
        return spawnAtLocation(level, new ItemStack(item.asItem()));
    }

    private final Set<String> tags = new HashSet<>();

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    /** The name shown for this entity. */
    public Component getDisplayName() {
        return getName();
    }
}
