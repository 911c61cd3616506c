/*
 * Shuffles the items a loot table puts into a container, right after they are rolled and before
 * fill places them.
 */
package torrivel.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import torrivel.core.Randomizers;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LootTable.class)
public class LootTableMixin {

    /** Shuffles the loot a container unpacks, journaled for the player opening it. */
    @ModifyExpressionValue(method = "fill", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/storage/loot/LootTable;getRandomItems("
                    + "Lnet/minecraft/world/level/storage/loot/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;"))
    private ObjectArrayList<ItemStack> torriVel$shuffleContainerLoot(ObjectArrayList<ItemStack> loot,
            @Local(argsOnly = true) LootParams params) {
        // THIS_ENTITY counts only when it is a ServerPlayer; any other entity, or none, passes
        // null.
        Randomizers.remapLoot(Randomizers.CONTAINER_LOOT, loot,
                params.getOptionalParameter(LootContextParams.THIS_ENTITY) instanceof ServerPlayer player ? player : null);
        // The same list object goes back to fill, which places whatever remapLoot left in it.
        return loot;
    }
}
