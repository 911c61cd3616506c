// Stand-in for Minecraft's ContextKey: the name of a loot context parameter.
package net.minecraft.util.context;

/** A typed parameter name. */
public record ContextKey<T>(String name) {
}
