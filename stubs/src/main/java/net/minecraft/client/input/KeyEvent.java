// Stand-in for Minecraft's KeyEvent: a key pressed, by its GLFW key code.
package net.minecraft.client.input;

/** A key press. */
public record KeyEvent(int key) {
    public int input() {
        return key;
    }

    public boolean isEscape() {
        return key == 256;
    }

    public boolean isLeft() {
        return key == 263;
    }

    public boolean isRight() {
        return key == 262;
    }
}
