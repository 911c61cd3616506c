// Stand-in for Minecraft's ChestBlockEntity: a chest's 27 slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SeededContainerLoot;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

/** A chest's contents. */
public class ChestBlockEntity extends BlockEntity implements Container {
    /**
     * Neither the items nor the loot table are saved or loaded, unlike Minecraft's chest.
     */
    private final SimpleContainer items = new SimpleContainer(27);

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public int getContainerSize() {
        return items.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    private @Nullable ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    /** Keeps the loot table the placing item carries. */
    @Override
    public void applyComponentsFromItemStack(ItemStack stack) {
        SeededContainerLoot loot = stack.get(DataComponents.CONTAINER_LOOT);
        if (loot != null) {
            lootTable = loot.lootTable();
            lootTableSeed = loot.seed();
        }
    }

    /** Rolls the loot table into the chest once, for the opening player. */
    public void unpackLootTable(@Nullable Player player) {
        if (lootTable != null && level instanceof ServerLevel serverLevel) {
            LootTable table = serverLevel.getServer().reloadableRegistries().getLootTable(lootTable);
            lootTable = null;
            // Only the opening player is passed; Minecraft also supplies the chest's centre as
            // origin and the player's luck.
            table.fill(this, new LootParams.Builder(serverLevel)
                    .withOptionalParameter(LootContextParams.THIS_ENTITY, player).create(), lootTableSeed);
        }
    }
}
