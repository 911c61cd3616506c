// Stand-in for Minecraft's AbstractSkullBlock: a mob head or skull.
package net.minecraft.world.level.block;

/** A head. */
public class AbstractSkullBlock extends Block {
    public AbstractSkullBlock(Properties properties) {
        super(properties);
    }
}
