// Stand-in for Minecraft's EnumProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A property over an enum's constants. */
public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, List.of(type.getEnumConstants()));
    }
}
