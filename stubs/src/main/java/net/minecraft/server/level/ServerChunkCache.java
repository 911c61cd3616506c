// Stand-in for Minecraft's ServerChunkCache: gives the level's world generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/** The level's chunk source. */
public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkGenerator getGenerator() {
        return generator;
    }
}
