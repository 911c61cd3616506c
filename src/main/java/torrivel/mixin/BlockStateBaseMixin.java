/*
 * At the return of getDrops, vanilla's drop list goes through Randomizers.blockDrops and the
 * result becomes the return value. One journal entry is written only when a different, non-empty
 * list comes back and the loot context has an origin position. The entry uses Randomizers.blockKey
 * as its key and the block item as its icon, with stone as the fallback icon. It goes to the
 * player chosen by JournalHooks.playerOrNearest.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;
import torrivel.journal.JournalCategory;
import torrivel.journal.JournalHooks;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shuffles what blocks drop. When the drops were changed, the first drop is
 * journaled under the block's name for the breaking or nearest player. A
 * slab's single/double form and a grown crop are folded into that name
 * (e.g. "Oak Slab (single)").
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {
	/**
	 * Gives the concrete BlockState that this shared base method is running on.
	 */
	@Shadow protected abstract BlockState asState();

	@Inject(method = "getDrops", at = @At("RETURN"), cancellable = true)
	private void torriVel$randomDrops(LootParams.Builder lootParams, CallbackInfoReturnable<List<ItemStack>> cir) {
		BlockState state = this.asState();
		List<ItemStack> original = cir.getReturnValue();
		List<ItemStack> drops = Randomizers.blockDrops(state, original);
		cir.setReturnValue(drops);

		// This is an identity check. If blockDrops returns the same list object, the drops count
		// as unchanged and nothing is journaled. The empty check also keeps drops.getFirst() from
		// throwing.
		if (drops == original || drops.isEmpty()) return;

		Vec3 origin = lootParams.getOptionalParameter(LootContextParams.ORIGIN);
		if (origin == null) return; // no position to find a player near

		// THIS_ENTITY may be absent, as when no entity broke the block. The origin is then used to
		// find a nearby player.
		ServerPlayer player = JournalHooks.playerOrNearest(
			lootParams.getOptionalParameter(LootContextParams.THIS_ENTITY),
			lootParams.getLevel(),
			origin
		);
		// A block with no item form yields an empty stack here, so stone is shown as the icon
		// instead.
		ItemStack source = new ItemStack(state.getBlock().asItem());
		JournalHooks.item(
			player,
			JournalCategory.BLOCKS,
			Randomizers.blockKey(state),
			source.isEmpty() ? new ItemStack(Items.STONE) : source,
			torriVel$blockName(state),
			drops.getFirst()
		);
	}

	@Unique
	private static Component torriVel$blockName(BlockState state) {
		Component name = state.getBlock().getName();
		// The hasProperty guard keeps getValue from throwing on a slab state that lacks the TYPE
		// property.
		if (state.getBlock() instanceof SlabBlock
			&& state.hasProperty(SlabBlock.TYPE)) {
			// Only DOUBLE gives "(double)". TOP and BOTTOM both read "(single)".
			return Component.empty()
				.append(name)
				.append(state.getValue(SlabBlock.TYPE) == SlabType.DOUBLE
					? " (double)" : " (single)");
		}

		// Checked after the slab case, so a state matching both gets the slab suffix.
		if (Randomizers.isMatureCrop(state)) {
			return Component.empty().append(name).append(" (grown)");
		}

		return name;
	}
}
