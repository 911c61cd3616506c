// Stand-in for Minecraft's EnchantmentMenu: the enchanting table's slots on the server.
package net.minecraft.world.inventory;

import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** An enchanting menu: item slot 0, lapis slot 1; three options, each a level cost and an enchantment clue. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;
    private final DataSlot enchantmentSeed = DataSlot.shared(new int[1], 0);
    public final int[] costs = new int[3];
    public final int[] enchantClue = {-1, -1, -1};
    public final int[] levelClue = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(new MenuType<>("enchantment"), containerId);
        this.access = access;
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        addSlot(new Slot(enchantSlots, 1, 35, 47));
        addStandardInventorySlots(inventory);
        enchantmentSeed.set(inventory.player.getEnchantmentSeed());
    }

    /** Rolls level costs for an enchantable item; the stand-in's table has no enchantments of its own to hint. */
    @Override
    public void slotsChanged(Container container) {
        RandomSource random = RandomSource.create(enchantmentSeed.get());
        for (int i = 0; i < 3; i++) {
            costs[i] = container.getItem(0).isEnchantable() ? (i + 1) * (2 + random.nextInt(3)) : 0;
        }
        broadcastChanges();
    }

    /** Buys an option; the stand-in's table hints none, so it sells nothing itself. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
