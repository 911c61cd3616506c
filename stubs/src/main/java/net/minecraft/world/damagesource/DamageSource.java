// Stand-in for Minecraft's DamageSource: what hurt an entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/** The entity that caused damage, if any. */
public record DamageSource(@Nullable Entity getEntity) {
}
