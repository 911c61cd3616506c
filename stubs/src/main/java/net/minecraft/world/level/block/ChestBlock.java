// Stand-in for Minecraft's ChestBlock: a chest, alone or as one half of a double chest.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

import org.jspecify.annotations.Nullable;

/** A chest block. */
public class ChestBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<ChestType> TYPE = BlockStateProperties.CHEST_TYPE;

    public ChestBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(TYPE, ChestType.SINGLE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing and type are registered; Minecraft's chest also has a waterlogged property.
        builder.add(FACING, TYPE);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ChestBlockEntity(pos, state);
    }

    /** The chest's container: both halves of a double chest, or the chest alone. */
    public static @Nullable Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos,
                                                   boolean ignoreBlocked) {
        // The ignoreBlocked argument is never read, so this stub never gives null for a chest with
        // a solid block or a cat on top, unlike Minecraft, which does unless ignoreBlocked is
        // true.
        if (!(level.getBlockEntity(pos) instanceof ChestBlockEntity chest)) {
            return null;
        }
        ChestType type = state.getValue(TYPE);
        if (type == ChestType.SINGLE) {
            return chest;
        }
        Direction facing = state.getValue(FACING);
        BlockPos other = pos.relative(type == ChestType.LEFT ? facing.getClockWise() : facing.getClockWise().getOpposite());
        if (!(level.getBlockEntity(other) instanceof ChestBlockEntity neighbour)) {
            return chest;
        }
        return type == ChestType.LEFT ? new CompoundContainer(chest, neighbour) : new CompoundContainer(neighbour, chest);
    }

    /** A player opens the chest: its loot table is rolled for them, then its menu opens. */
    public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player) {
        ((ChestBlockEntity) level.getBlockEntity(pos)).unpackLootTable(player);
        Container container = getContainer(this, state, level, pos, false);
        player.openMenu(new ChestMenu(player.containerMenu.containerId % 100 + 1, container));
        return InteractionResult.SUCCESS;
    }
}
