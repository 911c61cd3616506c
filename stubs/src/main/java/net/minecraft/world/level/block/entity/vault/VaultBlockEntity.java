// Stand-in for Minecraft's VaultBlockEntity: a vault ejecting its loot for a key.
package net.minecraft.world.level.block.entity.vault;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.jspecify.annotations.Nullable;

/** A vault: its config (an ominous vault holds the ominous rewards) and the item on show. */
public class VaultBlockEntity extends BlockEntity {
    private final VaultConfig config;
    private ItemStack displayItem = ItemStack.EMPTY;

    public VaultBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        config = state.getValue(VaultBlock.OMINOUS)
                ? new VaultConfig(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS, Items.OMINOUS_TRIAL_KEY)
                : new VaultConfig(BuiltInLootTables.TRIAL_CHAMBERS_REWARD, Items.TRIAL_KEY);
    }

    public ItemStack getDisplayItem() {
        return displayItem;
    }

    /** The vault's server side. */
    public static final class Server {
        private Server() {
        }

        /** The vault shows another item its loot table may give. */
        public static void tick(ServerLevel level, BlockPos pos, VaultBlockEntity vault) {
            // The display item changes on every call here, where Minecraft's vault changes it only
            // at intervals.
            vault.displayItem = getRandomDisplayItemFromLootTable(level, pos, vault.config.lootTable());
        }

        /** The vault's key opens it: the key is used up and the loot ejected. */
        public static void tryInsertKey(ServerLevel level, BlockPos pos, VaultBlockEntity vault, Player player, ItemStack key) {
            // Only the key item is checked here, unlike Minecraft's vault, which also turns away
            // players it has already rewarded and ejects the items one at a time over several
            // ticks rather than all at once.
            if (key.is(vault.config.keyItem())) {
                resolveItemsToEject(level, vault.config, pos, player, key.split(1))
                        .forEach(stack -> Block.popResource(level, pos.above(), stack));
            }
        }

        private static ItemStack getRandomDisplayItemFromLootTable(ServerLevel level, BlockPos pos, ResourceKey<LootTable> table) {
            return roll(level, table, pos, null).stream().findFirst().orElse(ItemStack.EMPTY);
        }

        private static List<ItemStack> resolveItemsToEject(ServerLevel level, VaultConfig config, BlockPos pos, Player player,
                                                           ItemInstance key) {
            // The key is ignored here, unlike Minecraft, which passes it into the roll as the
            // tool.
            return roll(level, config.lootTable(), pos, player);
        }

        private static List<ItemStack> roll(ServerLevel level, ResourceKey<LootTable> table, BlockPos pos, @Nullable Player player) {
            return level.getServer().reloadableRegistries().getLootTable(table).getRandomItems(new LootParams.Builder(level)
                    .withParameter(LootContextParams.ORIGIN, pos.getCenter()).withOptionalParameter(LootContextParams.THIS_ENTITY, player).create());
        }
    }
}
