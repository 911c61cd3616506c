// Stand-in for Minecraft's Villager: a mob that trades.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

/** A villager with its offers. */
public class Villager extends Mob implements Merchant {
    private final MerchantOffers offers = new MerchantOffers();
    private final VillagerData villagerData = new VillagerData(1);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    @Override
    public MerchantOffers getOffers() {
        return offers;
    }

    @Override
    public int getVillagerXp() {
        // Fixed at 0 in this stub; Minecraft's villagers return the experience earned from trades.
        return 0;
    }

    @Override
    public boolean showProgressBar() {
        return true;
    }

    @Override
    public boolean canRestock() {
        return true;
    }
}
