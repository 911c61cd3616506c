// Stand-in for Minecraft's GuiGraphicsExtractor: draws into an image with Java2D.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

/** Draws through pose and scissors; a texture in its first pixel's colour, an item as a square. */
public class GuiGraphicsExtractor {
    private static final Map<Identifier, Integer> TEXTURE_COLORS = new HashMap<>();
    private final BufferedImage image = new BufferedImage(Minecraft.WIDTH * Minecraft.SCALE,
            Minecraft.HEIGHT * Minecraft.SCALE, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D g = image.createGraphics();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(32);
    private final Deque<Shape> scissors = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private Runnable tooltip = () -> { };

    public GuiGraphicsExtractor() {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    /** The texts drawn so far, in order. */
    public List<String> texts() {
        return texts;
    }

    public int guiWidth() {
        return Minecraft.WIDTH;
    }

    public int guiHeight() {
        return Minecraft.HEIGHT;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private Graphics2D at(int argb) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        g.scale(Minecraft.SCALE, Minecraft.SCALE);
        g.transform(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setPaint(new Color(argb, true));
        return g;
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        at(argb).fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        at(top).setPaint(new GradientPaint(0, y0, new Color(top, true), 0, y1, new Color(bottom, true)));
        g.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void outline(int x, int y, int w, int h, int argb) {
        fill(x, y, x + w, y + 1, argb);
        fill(x, y + h - 1, x + w, y + h, argb);
        fill(x, y, x + 1, y + h, argb);
        fill(x + w - 1, y, x + w, y + h, argb);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        Area area = new Area(at(0).getTransform().createTransformedShape(new Rectangle(x0, y0, x1 - x0, y1 - y0)));
        if (!scissors.isEmpty()) {
            area.intersect(new Area(scissors.peek()));
        }
        scissors.push(area);
    }

    public void disableScissor() {
        scissors.pop();
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, Component.literal(text), x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text), x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    /** Text with its top left at x, y; a colour without alpha draws nothing. */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            texts.add(text.getString());
            draw(font, text, x, y, color, shadow);
        }
    }

    private void draw(Font font, Component text, int x, int y, int color, boolean shadow) {
        for (Component part : Font.parts(text)) {
            int argb = part.getStyle().color() == null ? color : color & 0xFF000000 | part.getStyle().color();
            boolean bold = part.getStyle().isBold();
            if (shadow) {
                at(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2).setFont(bold ? font.bold : font.plain);
                g.drawString(part.contents(), x + 1, y + 8);
            }
            at(argb).setFont(bold ? font.bold : font.plain);
            g.drawString(part.contents(), x, y + 7);
            x += font.width(part.contents(), bold);
        }
    }

    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color, boolean shadow) {
        // Words come from getString and are split only at spaces, so styles are lost and newlines
        // are not honoured, unlike Minecraft, which splits the styled text by width and keeps each
        // part's style.
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && font.width(line + " " + word) > width) {
                text(font, line, x, y, color, shadow);
                y += font.lineHeight;
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        text(font, line, x, y, color, shadow);
    }

    public void blit(String p, Identifier t, int x, int y, float u, float v, int w, int h, int tw, int th) {
        blit(p, t, x, y, u, v, w, h, w, h, tw, th, -1);
    }

    public void blit(String p, Identifier t, int x, int y, float u, float v, int w, int h, int tw, int th, int tint) {
        blit(p, t, x, y, u, v, w, h, w, h, tw, th, tint);
    }

    public void blit(String p, Identifier t, int x, int y, float u, float v, int w, int h, int uw, int vh, int tw,
            int th) {
        blit(p, t, x, y, u, v, w, h, uw, vh, tw, th, -1);
    }

    /** The region uw by vh at u, v of the tw by th texture, drawn w by h, tinted. */
    public void blit(String p, Identifier t, int x, int y, float u, float v, int w, int h, int uw, int vh, int tw,
            int th, int tint) {
        // This stub never draws the texture region: it fills the w by h rectangle at x, y with the
        // texture's top-left pixel colour, channel by channel times the tint, and ignores p, u, v,
        // uw, vh, tw and th, where Minecraft draws the region itself.
        int color = TEXTURE_COLORS.computeIfAbsent(t, id -> {
            try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath())) {
                return ImageIO.read(in).getRGB(0, 0);
            } catch (Exception e) {
                return 0xFFF800F8;
            }
        });
        int tinted = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            tinted |= (color >>> shift & 0xFF) * (tint >>> shift & 0xFF) / 255 << shift;
        }
        fill(x, y, x + w, y + h, tinted);
    }

    /** A sprite: the texture {@code textures/gui/sprites/NAME.png}. */
    public void blitSprite(String p, Identifier sprite, int x, int y, int w, int h) {
        blit(p, Identifier.fromNamespaceAndPath(sprite.getNamespace(), "textures/gui/sprites/" + sprite.getPath() + ".png"),
                x, y, 0, 0, w, h, w, h);
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        // Minecraft draws the item's model here; this stub draws a square coloured from the hover
        // name's hash, with the name's first letter on it.
        if (!stack.isEmpty()) {
            String name = stack.getHoverName().getString();
            fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | name.hashCode() * 0x9E3779B1 >>> 8);
            draw(Minecraft.getInstance().font, Component.literal(name.substring(0, 1)), x + 5, y + 4, -1, true);
        }
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        setComponentTooltipForNextFrame(font, Screen.getTooltipFromItem(Minecraft.getInstance(), stack), x, y);
    }

    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        tooltip = () -> {
            pose.identity();
            scissors.clear();
            int w = lines.stream().mapToInt(font::width).max().orElse(0);
            int left = Math.min(x + 12, guiWidth() - w - 4);
            int top = Math.max(4, Math.min(y - 12, guiHeight() - lines.size() * 10 - 4));
            fill(left - 3, top - 3, left + w + 3, top + lines.size() * 10 + 1, 0xF0100010);
            for (int i = 0; i < lines.size(); i++) {
                text(font, lines.get(i), left, top + i * 10, -1);
            }
        };
    }

    /** Draws the tooltip set this frame, over everything. */
    public void extractDeferredTooltip() {
        tooltip.run();
    }
}
