// Stand-in for Minecraft's ChunkGenerator: the world generator features are placed with; the stand-in's is empty.
package net.minecraft.world.level.chunk;

/** A world generator. */
public class ChunkGenerator {
}
