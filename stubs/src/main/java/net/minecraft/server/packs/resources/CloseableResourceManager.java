// Stand-in for Minecraft's CloseableResourceManager: the data packs just loaded.
package net.minecraft.server.packs.resources;

/** Loaded data-pack resources; the stand-in's content is built in. */
public interface CloseableResourceManager {
}
