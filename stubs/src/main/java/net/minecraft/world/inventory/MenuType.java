// Stand-in for Minecraft's MenuType: the kind of a menu.
package net.minecraft.world.inventory;

/** A menu kind, named. */
public record MenuType<T extends AbstractContainerMenu>(String name) {
}
