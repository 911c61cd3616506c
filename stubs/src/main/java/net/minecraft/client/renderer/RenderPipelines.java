// Stand-in for Minecraft's RenderPipelines.
package net.minecraft.client.renderer;

/** Pipeline names. */
public final class RenderPipelines {
    /**
     * A string here; Minecraft's is a RenderPipeline.
     */
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
