// Stand-in for Minecraft's DataSlot: an int of a menu that the client shows.
package net.minecraft.world.inventory;

/** An int value. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    /** Element {@code index} of an array. */
    public static DataSlot shared(int[] data, int index) {
        return new DataSlot() {
            @Override
            public int get() {
                return data[index];
            }

            @Override
            public void set(int value) {
                data[index] = value;
            }
        };
    }
}
