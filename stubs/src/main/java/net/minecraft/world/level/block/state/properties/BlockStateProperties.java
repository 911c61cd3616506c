// Stand-in for Minecraft's BlockStateProperties: the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/** Shared properties. */
public final class BlockStateProperties {
    /**
     * Takes every Direction constant here, while Minecraft's allows only the four horizontal
     * directions.
     */
    public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing", Direction.class);
    public static final EnumProperty<ChestType> CHEST_TYPE = EnumProperty.create("type", ChestType.class);
    public static final EnumProperty<SlabType> SLAB_TYPE = EnumProperty.create("type", SlabType.class);
    public static final IntegerProperty AGE_2 = IntegerProperty.create("age", 0, 2);
    public static final IntegerProperty AGE_3 = IntegerProperty.create("age", 0, 3);
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7);
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 1);
    public static final BooleanProperty HANGING = BooleanProperty.create("hanging");
    public static final BooleanProperty OMINOUS = BooleanProperty.create("ominous");

    private BlockStateProperties() {
    }
}
