/*
 * Rewrites what a vault hands out after the vanilla code has picked it. Both the list of items
 * ejected for a player and the single display item are passed through Randomizers.remapLoot at
 * method return. Each hook first asks torriVel$category which loot category applies, based on the
 * OMINOUS state of the block at the vault's position, so ominous and normal vaults are remapped
 * under separate categories.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.VaultBlock;
import net.minecraft.world.level.block.entity.vault.VaultConfig;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.level.block.entity.vault.VaultBlockEntity$Server")
public class VaultServerMixin {

    /**
     * Picks the remap category from the block at pos. OMINOUS_VAULT_LOOT applies only when the
     * state has the OMINOUS property and it is true; every other case, including a block without
     * that property, gets VAULT_LOOT.
     */
    @Unique
    private static String torriVel$category(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The hasProperty check comes first because getValue throws for a state that lacks the
        // property.
        return state.hasProperty(VaultBlock.OMINOUS) && state.getValue(VaultBlock.OMINOUS)
                ? Randomizers.OMINOUS_VAULT_LOOT : Randomizers.VAULT_LOOT;
    }

    /**
     * Shuffles the items a vault ejects for a player.
     */
    @Inject(method = "resolveItemsToEject",
            at = @At("RETURN"), cancellable = true)
    private static void torriVel$shuffleVaultLoot(ServerLevel level, VaultConfig config, BlockPos pos,
                                                        Player player, ItemInstance inserted,
                                                        CallbackInfoReturnable<List<ItemStack>> cir) {
        // Copies the result into an ArrayList. The return value of remapLoot is ignored, so its
        // changes must land in this list, which then replaces the return value.
        List<ItemStack> loot = new ArrayList<>(cir.getReturnValue());
        // Any player that is not a ServerPlayer is passed as null.
        Randomizers.remapLoot(torriVel$category(level, pos), loot,
                player instanceof ServerPlayer serverPlayer ? serverPlayer : null);
        cir.setReturnValue(loot);
    }

    @Inject(method = "getRandomDisplayItemFromLootTable",
            at = @At("RETURN"), cancellable = true)
    private static void torriVel$shuffleDisplayItem(ServerLevel level, BlockPos pos,
                                                          ResourceKey<LootTable> lootTable,
                                                          CallbackInfoReturnable<ItemStack> cir) {
        // Uses the single-stack form of remapLoot, and its result becomes the shown item.
        cir.setReturnValue(Randomizers.remapLoot(
                torriVel$category(level, pos), cir.getReturnValue()));
    }
}
