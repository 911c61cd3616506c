// Stand-in for Minecraft's BossEvent: a boss bar's title, colour and progress.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar. */
public abstract class BossEvent {
    private final UUID id;
    protected Component name;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    protected float progress = 1f;

    protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() {
        return id;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    public BossBarColor getColor() {
        return color;
    }

    public void setColor(BossBarColor color) {
        this.color = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /** Bar colours. */
    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    /** Bar styles. */
    public enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
