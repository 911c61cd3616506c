// Stand-in for Minecraft's ShulkerBoxBlock: a box whose dropped item keeps its contents.
package net.minecraft.world.level.block;

/** A shulker box. */
public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock(Properties properties) {
        super(properties);
    }
}
