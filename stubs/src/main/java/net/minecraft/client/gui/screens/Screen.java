// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** A screen: widgets take clicks, the focused one typing. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    public final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Sizes the screen and builds its widgets. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        return addWidget(widget);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0x90101010);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(widget -> widget.extractRenderState(graphics, mouseX, mouseY, partialTick));
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : renderables) {
            if (widget.mouseClicked(event, doubleClick)) {
                setFocused(widget);
                return true;
            }
        }
        return false;
    }

    /**
     * Always false here; this stub hands releases and drags to no widget, while Minecraft's screen
     * passes them on to its children.
     */
    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    /**
     * Only Escape is handled, and it always closes; Minecraft's screen also asks shouldCloseOnEsc
     * first and moves focus with Tab and the arrow keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape()) {
            onClose();
        }
        return event.isEscape();
    }

    public void charTyped(char character) {
        for (AbstractWidget widget : renderables) {
            if (widget.isFocused() && widget instanceof EditBox box) {
                box.charTyped(character);
            }
        }
    }

    public void setFocused(AbstractWidget focused) {
        renderables.forEach(widget -> widget.setFocused(widget == focused));
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void removed() {
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** An item's name, then the lines the tooltip listeners add. */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        // Only the hover name comes before the listeners' lines; Minecraft's item tooltip also
        // adds the item's own lines, such as enchantments and lore.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
        return lines;
    }
}
