// Stand-in for Minecraft's PiglinAi: here, a piglin's bartering.
package net.minecraft.world.entity.monster.piglin;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Piglin behaviour. */
public final class PiglinAi {
    private PiglinAi() {
    }

    /** A piglin done admiring the gold in its off hand barters it for loot thrown at its feet. */
    public static void stopHoldingOffHandItem(ServerLevel level, Piglin piglin) {
        if (piglin.getItemBySlot(EquipmentSlot.OFFHAND).is(Items.GOLD_INGOT)) {
            piglin.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            getBarterResponseItems(piglin).forEach(stack -> piglin.spawnAtLocation(level, stack));
        }
    }

    private static List<ItemStack> getBarterResponseItems(Piglin piglin) {
        ServerLevel level = (ServerLevel) piglin.level();
        return level.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.PIGLIN_BARTERING)
                .getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, piglin).create());
    }
}
