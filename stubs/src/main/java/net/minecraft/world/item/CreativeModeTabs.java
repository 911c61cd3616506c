// Stand-in for Minecraft's CreativeModeTabs: the tabs the mod adds to.
package net.minecraft.world.item;

/** Creative tabs. */
public final class CreativeModeTabs {
    /**
     * Three entries each, unlike Minecraft's full tabs.
     */
    public static final CreativeModeTab TOOLS_AND_UTILITIES = new CreativeModeTab(
            Items.COMPASS, Items.RECOVERY_COMPASS, Items.SPYGLASS);
    public static final CreativeModeTab FUNCTIONAL_BLOCKS = new CreativeModeTab(
            Items.CHEST, Items.TRAPPED_CHEST, Items.SHULKER_BOX);

    private CreativeModeTabs() {
    }
}
