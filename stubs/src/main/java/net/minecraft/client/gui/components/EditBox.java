// Stand-in for Minecraft's EditBox: a one-line text field.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** A text field (no border drawn): typing appends; the responder hears each change. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean textShadow = true;
    private int textColor = 0xFFE0E0E0;
    private Component hint = Component.empty();
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.substring(0, Math.min(value.length(), maxLength));
        responder.accept(this.value);
    }

    public void charTyped(char character) {
        setValue(value + character);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * The flag is ignored: this stub never draws a background or border, where Minecraft's edit
     * box draws both when bordered.
     */
    public void setBordered(boolean bordered) {
    }

    public void setTextShadow(boolean textShadow) {
        this.textShadow = textShadow;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (value.isEmpty() && !isFocused()) {
            graphics.text(font, hint, getX(), getY(), 0xFF808080, textShadow);
        } else {
            graphics.text(font, value + (isFocused() ? "_" : ""), getX(), getY(), textColor, textShadow);
        }
    }
}
