// Stand-in for Minecraft's Button: a grey button with a centred label.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A button that runs its action when clicked. */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    public Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // No click sound is played and any mouse button presses, unlike Minecraft's button, which
        // plays a sound when pressed.
        boolean inside = isMouseOver(event.x(), event.y());
        if (inside) {
            onPress.onPress(this);
        }
        return inside;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX(), getY(), getX() + width, getY() + height, isMouseOver(mouseX, mouseY) ? 0xFF8A8AB0 : 0xFF6F6F6F);
        graphics.outline(getX(), getY(), width, height, 0xFF000000);
        extractContents(graphics, mouseX, mouseY);
    }

    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        Font font = Minecraft.getInstance().font;
        graphics.text(font, getMessage(), getX() + (width - font.width(getMessage())) / 2, getY() + (height - 8) / 2, -1);
    }

    public interface OnPress {
        void onPress(Button button);
    }
}
