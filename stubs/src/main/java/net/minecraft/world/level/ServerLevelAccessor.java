// Stand-in for Minecraft's ServerLevelAccessor: access to a server level, as spawn rules get it.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

/** Gives the server level. */
public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
