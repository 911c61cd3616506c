// Stand-in for Minecraft's Block: a kind of block with its states.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

/** A block. */
public class Block extends BlockBehaviour {
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : builder.properties()) {
            values.put(property, property.getPossibleValues().getFirst());
        }
        defaultState = new BlockState(this, values);
    }

    /** Names the properties of this block's states. */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    /** The item that places this block, or air. */
    public Item asItem() {
        return Items.byBlock(this);
    }

    /** The block's name: its item's name. */
    public Component getName() {
        Item item = asItem();
        return item == Items.AIR ? Component.literal(String.valueOf(BuiltInRegistries.BLOCK.getKey(this))) : item.getName();
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }

    /** Rolls a broken state's drops for its breaker and tool, and pops them where it stood. */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable Entity breaker, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            LootParams.Builder params = new LootParams.Builder(serverLevel).withParameter(LootContextParams.ORIGIN, pos.getCenter())
                    .withParameter(LootContextParams.TOOL, tool).withOptionalParameter(LootContextParams.THIS_ENTITY, breaker)
                    .withOptionalParameter(LootContextParams.BLOCK_ENTITY, level.getBlockEntity(pos));
            state.getDrops(params).forEach(stack -> popResource(level, pos, stack));
        }
    }

    /** Drops a stack as an item entity in the middle of a block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        }
    }

    /** Called after a player or mob placed this block; a plain block does nothing more. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }
}
