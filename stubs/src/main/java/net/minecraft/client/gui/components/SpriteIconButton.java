// Stand-in for Minecraft's SpriteIconButton: a button showing a sprite.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** An icon-only button; the stand-in's builder is the button itself. */
public class SpriteIconButton extends Button {
    private Identifier sprite;
    private int spriteWidth;
    private int spriteHeight;
    private boolean tooltip;

    private SpriteIconButton(Component message, OnPress onPress) {
        super(0, 0, 150, 20, message, onPress);
    }

    /**
     * iconOnly is ignored: this stub always draws only the sprite, where Minecraft draws the
     * message beside the icon when it is false.
     */
    public static SpriteIconButton builder(Component message, OnPress onPress, boolean iconOnly) {
        return new SpriteIconButton(message, onPress);
    }

    public SpriteIconButton width(int width) {
        setWidth(width);
        return this;
    }

    public SpriteIconButton sprite(Identifier sprite, int width, int height) {
        this.sprite = sprite;
        this.spriteWidth = width;
        this.spriteHeight = height;
        return this;
    }

    public SpriteIconButton withTootip() {
        this.tooltip = true;
        return this;
    }

    public SpriteIconButton build() {
        return this;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, getX() + (width - spriteWidth) / 2,
                getY() + (height - spriteHeight) / 2, spriteWidth, spriteHeight);
        if (tooltip && isMouseOver(mouseX, mouseY)) {
            graphics.setComponentTooltipForNextFrame(Minecraft.getInstance().font, List.of(getMessage()), mouseX, mouseY);
        }
    }
}
