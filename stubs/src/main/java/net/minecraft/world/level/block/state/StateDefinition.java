// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

/** A block's state properties. */
public final class StateDefinition<O, S> {
    private StateDefinition() {
    }

    /** Collects a block's properties. */
    public static final class Builder<O, S> {
        final List<Property<?>> properties = new ArrayList<>();

        public Builder<O, S> add(Property<?>... added) {
            // Accepts duplicates, unlike Minecraft, which throws.
            properties.addAll(List.of(added));
            return this;
        }

        public List<Property<?>> properties() {
            return properties;
        }
    }
}
