/*
 * Catches the ItemLike overload of spawnAtLocation where it forwards to the ItemStack overload.
 * The stack is swapped for a shuffled one, and the drop is recorded in the journal.
 */
package torrivel.mixin;

import torrivel.core.Randomizers;
import torrivel.journal.JournalHooks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Swaps and journals a fixed item an entity drops outside its loot table (e.g. a wither's star). */
@Mixin(Entity.class)
public class EntityMixin {
	@ModifyArg(method = "spawnAtLocation(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/level/ItemLike;)Lnet/minecraft/world/entity/item/ItemEntity;",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;spawnAtLocation(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/entity/item/ItemEntity;"))
	private ItemStack torriVel$entityDrop(ItemStack stack) {
		// Randomizers.entityDrop first computes the replacement from the vanilla stack;
		// JournalHooks.entityDrop then receives the entity and both stacks and returns the stack
		// actually spawned.
		return JournalHooks.entityDrop((Entity) (Object) this, stack, Randomizers.entityDrop(stack));
	}
}
