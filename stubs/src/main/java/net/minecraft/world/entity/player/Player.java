// Stand-in for Minecraft's Player: a living entity with an account, an inventory and an open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A player. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityTypes.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.id());
        inventoryMenu = new InventoryMenu(inventory);
        containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    /** Whether the player builds from nothing (creative mode); stand-in players are survival players. */
    public boolean hasInfiniteMaterials() {
        return false;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    /** Opens a menu, replacing the open one. */
    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
    }

    /** Closes the open menu, back to the inventory. */
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    private final FoodData foodData = new FoodData();

    public FoodData getFoodData() {
        return foodData;
    }

    @Override
    public void tick() {
        turtleHelmetTick();
    }

    /** Water breathing while a turtle helmet is worn (slot 39). */
    private void turtleHelmetTick() {
        if (inventory.getItem(39).is(Items.TURTLE_HELMET)) {
            addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 200, 0, false, false, true));
        }
    }

    private int enchantmentSeed = (int) getRandom().nextLong();

    /** The seed the enchanting table rolls this player's options from. */
    public int getEnchantmentSeed() {
        return enchantmentSeed;
    }

    /** Pays the levels of an enchantment and draws a new seed. */
    public void onEnchantmentPerformed(ItemStack stack, int levels) {
        experienceLevel = Math.max(0, experienceLevel - levels);
        enchantmentSeed = (int) getRandom().nextLong();
    }

    /** Counts a statistic up; the stand-in keeps no statistics. */
    public void awardStat(Identifier stat) {
    }
}
