// Stand-in for Minecraft's BlockBehaviour: what a block does, and the base of its states.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** A block's behaviour: ticks, placement and loot. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Runs a tick scheduled for this block. */
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Runs a random tick. */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Called when the block was placed in the level. */
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** "blocks/<id>", unless the block drops nothing. */
    public Optional<ResourceKey<LootTable>> getLootTable() {
        Identifier id = BuiltInRegistries.BLOCK.getKey((Block) this);
        return properties.noLoot ? Optional.empty() : Optional.of(ResourceKey.create(Registries.LOOT_TABLE,
                Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath())));
    }

    /** A block's settings. */
    public static class Properties {
        boolean replaceable;
        boolean noLoot;

        public static Properties of() {
            return new Properties();
        }

        /** Other blocks may be placed where this one is (air, grass). */
        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties noLootTable() {
            noLoot = true;
            return this;
        }
    }

    /** A block with a value for each of its properties. */
    public abstract static class BlockStateBase {
        private final Block block;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block block, Map<Property<?>, Comparable<?>> values) {
            this.block = block;
            this.values = values;
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return block;
        }

        public boolean is(Block other) {
            return block == other;
        }

        public boolean isAir() {
            // Only plain air counts here, while in Minecraft cave air and void air are air too.
            return block == Blocks.AIR;
        }

        public boolean canBeReplaced() {
            return ((BlockBehaviour) block).properties.replaceable;
        }

        public boolean hasProperty(Property<?> property) {
            return values.containsKey(property);
        }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> property) {
            T value = (T) values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            }
            return value;
        }

        /** This state with one property changed. */
        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            }
            Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            // A new state object is built on each call, where Minecraft hands back the one shared
            // instance for each combination of values, so states here must be compared with
            // equals, not ==.
            return new BlockState(block, changed);
        }

        /** The block's loot table rolled for this state. */
        public List<ItemStack> getDrops(LootParams.Builder params) {
            Optional<ResourceKey<LootTable>> key = block.getLootTable();
            if (key.isEmpty()) {
                return List.of();
            }
            ServerLevel level = params.getLevel();
            LootParams lootParams = params.withParameter(LootContextParams.BLOCK_STATE, asState()).create();
            return level.getServer().reloadableRegistries().getLootTable(key.get()).getRandomItems(lootParams);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            ((BlockBehaviour) block).tick(asState(), level, pos, random);
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            ((BlockBehaviour) block).randomTick(asState(), level, pos, random);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlockStateBase other && block == other.block && values.equals(other.values);
        }

        @Override
        public int hashCode() {
            return block.hashCode() * 31 + values.hashCode();
        }

        @Override
        public String toString() {
            return block + (values.isEmpty() ? "" : values.toString());
        }
    }
}
