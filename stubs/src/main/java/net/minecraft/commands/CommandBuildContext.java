// Stand-in for Minecraft's CommandBuildContext: registry access while commands are built.
package net.minecraft.commands;

/** What command arguments may look up while the tree is built; the mod's commands need nothing of it. */
public interface CommandBuildContext {
}
