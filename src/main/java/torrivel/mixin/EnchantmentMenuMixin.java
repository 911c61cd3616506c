/*
 * Replaces the enchanting table's offers in shuffled mode. After vanilla rolls the three options
 * in slotsChanged, the code overwrites the clue arrays with options from EnchantShuffler and
 * stores a lapis cost for each option in a three-element array. Modded clients receive those costs
 * through extra data slots added in the constructor. Players without the client mod get the
 * options posted to chat, once per cycle and item. clickMenuButton is intercepted so the clicked
 * option is checked against the clue, lapis and level values written earlier; the item is then
 * enchanted, lapis and levels are charged, the purchase is journaled and slotsChanged runs again
 * for the next roll.
 */
package torrivel.mixin;

import torrivel.core.FallbackTimerBar;
import torrivel.core.Randomizers;
import torrivel.core.ShuffleState;
import torrivel.enchant.EnchantShuffler;
import torrivel.enchant.LapisCostHolder;
import torrivel.journal.Journal;
import torrivel.journal.JournalCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.triggers.CriteriaTriggers;
import net.minecraft.core.Holder;
import net.minecraft.core.IdMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * In shuffled mode the enchantment table offers shuffled enchantments, each with its own lapis
 * cost. The options are rolled server-side and written into the menu's clues; purchases are
 * validated against the shown enchantment, the lapis cost and the level cost before applying.
 */
@Mixin(EnchantmentMenu.class)
public abstract class EnchantmentMenuMixin extends AbstractContainerMenu implements LapisCostHolder {

    /**
     * The enchanting input container: slot 0 holds the item and slot 1 the lapis.
     */
    @Shadow @Final private Container enchantSlots;
    @Shadow @Final private ContainerLevelAccess access;
    @Shadow @Final private DataSlot enchantmentSeed;
    /**
     * Minimum experience level per option; the buy path reads it as the level a player must reach,
     * not as the amount charged.
     */
    @Shadow @Final public int[] costs;
    /**
     * Registry ids of the shown enchantments. They are written in slotsChanged and resolved back
     * to holders in the buy path, so the applied enchantment is the one on screen.
     */
    @Shadow @Final public int[] enchantClue;
    @Shadow @Final public int[] levelClue;

    /**
     * Lapis cost per option, indexed like buttons 0 to 2 and shared into data slots for modded
     * clients; a 0 marks an option that can't be bought.
     */
    @Unique private final int[] torriVel$lapisCosts = {0, 0, 0};
    /** Set when the player has no client mod: the lapis costs aren't synced to them, so the
     *  offered options are announced in chat instead. */
    @Unique private @Nullable ServerPlayer torriVel$vanillaClient;
    /** The roll the announcement was last sent for ("cycle|item"), so the list is posted once
     *  per roll rather than on every slot change. */
    @Unique private @Nullable String torriVel$announced;

    protected EnchantmentMenuMixin(MenuType<?> type, int id) {
        super(type, id);
    }

    @Override
    public int[] torriVel$lapisCosts() {
        // Returns the field itself, so writes by the caller reach the shared data slots.
        return torriVel$lapisCosts;
    }

    /**
     * Clients with the client mod get the lapis costs synced as extra data slots; a player
     * without it gets no extra slots and is remembered for chat announcements instead.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;"
            + "Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void torriVel$addLapisSlots(int containerId, Inventory inventory,
                                              ContainerLevelAccess access, CallbackInfo ci) {
        // Only a server-side player without the client mod is stored. On the client,
        // inventory.player isn't a ServerPlayer, so the client menu falls through and registers
        // the same three slots as a modded server menu.
        if (inventory.player instanceof ServerPlayer serverPlayer
                && !FallbackTimerBar.hasClientMod(serverPlayer)) {
            torriVel$vanillaClient = serverPlayer;
            return;
        }
        for (int i = 0; i < 3; i++) {
            // DataSlot.shared reads and writes the array element directly, so later assignments to
            // the array are picked up when the menu syncs, with no further calls.
            this.addDataSlot(DataSlot.shared(torriVel$lapisCosts, i));
        }
    }

    /** Posts a chat list of the offered enchantments, their lapis and level costs, and whether
     *  each can go on the item, once per roll. */
    @Unique
    private void torriVel$announceOptions(ItemStack stack, EnchantShuffler.Option[] options) {
        ServerPlayer player = torriVel$vanillaClient;
        // The key is the shuffle cycle plus the item's id. Putting the same item back in during
        // one cycle posts nothing; a new cycle or a different item posts again.
        String key = ShuffleState.cycle() + "|" + Randomizers.id(stack.getItem());
        // Players with the client mod have no stored vanilla client, so they get no chat list.
        if (player == null || key.equals(torriVel$announced)) {
            return;
        }
        torriVel$announced = key;
        player.sendSystemMessage(Component.literal("Enchanting options for ")
                .withStyle(ChatFormatting.LIGHT_PURPLE)
                .append(stack.getHoverName()).append(":"));
        for (int i = 0; i < options.length; i++) {
            EnchantShuffler.Option option = options[i];
            boolean valid = EnchantShuffler.isValidFor(option.enchantment(), stack);
            // Each line reads like " 2. <enchantment>  3 lapis, 5+ levels". The number comes from
            // i + 1 and the level figure from costs, marked "+" because it is a minimum level, not
            // the amount charged.
            MutableComponent line = Component.literal(" " + (i + 1) + ". ")
                    .withStyle(ChatFormatting.GRAY)
                    .append(Enchantment.getFullname(option.enchantment(), option.level()).copy()
                            .withStyle(valid ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY))
                    .append(Component.literal("  " + option.lapisCost() + " lapis, "
                            + costs[i] + "+ levels").withStyle(ChatFormatting.BLUE));
            // Options that can't go on the item are dimmed above and flagged here in red.
            if (!valid) {
                line.append(Component.literal("  (can't go on this item)")
                        .withStyle(ChatFormatting.RED));
            }
            player.sendSystemMessage(line);
        }
    }

    /**
     * Runs after vanilla's own roll and, in shuffled mode, overwrites the clues with the
     * shuffled options and their lapis costs. Without an enchantable item the lapis costs are
     * cleared.
     */
    @Inject(method = "slotsChanged", at = @At("TAIL"))
    private void torriVel$randomOptions(Container container, CallbackInfo ci) {
        // slotsChanged also runs for other containers; only changes to the enchanting slots lead
        // to a new roll.
        if (container != this.enchantSlots) {
            return;
        }
        ItemStack stack = container.getItem(0);
        // Zeroed costs make the buy path's lapisCost <= 0 test refuse, so no option can be bought
        // while nothing enchantable is in place.
        if (stack.isEmpty() || !stack.isEnchantable()) {
            for (int i = 0; i < 3; i++) {
                torriVel$lapisCosts[i] = 0;
            }
            return;
        }
        access.execute((level, pos) -> {
            // Outside shuffled mode, vanilla's clues and costs stay as rolled.
            if (!ShuffleState.active()) {
                return;
            }
            // Holders are turned into the numeric ids that the clue array holds.
            IdMap<Holder<Enchantment>> ids = level.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap();
            EnchantShuffler.Option[] options = new EnchantShuffler.Option[3];
            for (int i = 0; i < 3; i++) {
                // Raises each cost to at least the button's number. For example, a vanilla cost of
                // 0 on the third button becomes 3, which also lets the buy path's costs > 0 test
                // pass.
                this.costs[i] = Math.max(this.costs[i], i + 1);
                EnchantShuffler.Option option = EnchantShuffler.option(stack, i);
                options[i] = option;
                this.enchantClue[i] = ids.getId(option.enchantment());
                this.levelClue[i] = option.level();
                this.torriVel$lapisCosts[i] = option.lapisCost();
            }
            // Syncs the overwritten clues, costs and lapis slots to the client before the chat
            // list is posted.
            this.broadcastChanges();
            torriVel$announceOptions(stack, options);
        });
    }

    /** Shows a vanilla client why a purchase was refused, on the action bar. */
    @Unique
    private void torriVel$refuse(Player player, String reason) {
        ServerPlayer vanillaClient = torriVel$vanillaClient;
        // Only the stored vanilla client sees the reason; other players are refused without a
        // message here.
        if (vanillaClient != null && player == vanillaClient) {
            vanillaClient.sendOverlayMessage(
                    Component.literal(reason).withStyle(ChatFormatting.RED));
        }
    }

    @Inject(method = "clickMenuButton", at = @At("HEAD"), cancellable = true)
    private void torriVel$buy(Player player, int buttonId, CallbackInfoReturnable<Boolean> cir) {
        // Outside shuffled mode, or for a button outside 0 to 2, vanilla's clickMenuButton runs
        // unchanged.
        if (!ShuffleState.active() || buttonId < 0 || buttonId >= 3) {
            return;
        }
        ItemStack stack = this.enchantSlots.getItem(0);
        ItemStack lapis = this.enchantSlots.getItem(1);
        int lapisCost = torriVel$lapisCosts[buttonId];
        // The levels charged equal the button number, 1 to 3, while costs holds the level the
        // player must reach. For example, the third option with a cost of 30 needs level 30 and
        // takes 3 levels.
        int levelCost = buttonId + 1;
        // Players with infinite materials skip the lapis and level checks below.
        boolean free = player.hasInfiniteMaterials();
        Holder<Enchantment> shown = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).asHolderIdMap().byId(this.enchantClue[buttonId]);
        // These refusals send no message: an empty item slot, an option with no cost or lapis, or
        // a clue id that resolves to nothing.
        if (stack.isEmpty() || this.costs[buttonId] <= 0 || lapisCost <= 0 || shown == null) {
            // setReturnValue cancels the vanilla method, so a refused click never reaches
            // vanilla's enchanting code.
            cir.setReturnValue(false);
            return;
        }
        if (!EnchantShuffler.isValidFor(shown, stack)) {
            torriVel$refuse(player, "That enchantment can't go on this item");
            cir.setReturnValue(false);
            return;
        }
        if (!free && (lapis.isEmpty() || lapis.getCount() < lapisCost)) {
            torriVel$refuse(player, "Needs " + lapisCost + " lapis lazuli");
            cir.setReturnValue(false);
            return;
        }
        // The player's level must reach both the amount charged and the shown cost.
        if (!free && (player.experienceLevel < levelCost || player.experienceLevel < this.costs[buttonId])) {
            torriVel$refuse(player, "Needs level " + this.costs[buttonId]);
            cir.setReturnValue(false);
            return;
        }
        // A level clue of 0 or less is applied as level 1.
        int enchantLevel = Math.max(1, this.levelClue[buttonId]);
        // The purchase runs inside the access callback, which supplies the level and position for
        // the sound. The true return value below is set once this call returns.
        this.access.execute((level, pos) -> {
            ItemStack target = stack;
            // The copy is taken before onEnchantmentPerformed and applyWithChain change the stack,
            // so the journal shows the item as it was.
            ItemStack before = stack.copyWithCount(1); // journal snapshot, before any mutation
            player.onEnchantmentPerformed(target, levelCost);
            // A plain book is swapped for an enchanted book copy placed back in slot 0, and the
            // enchantment goes onto that copy.
            if (target.is(Items.BOOK)) {
                target = stack.transmuteCopy(Items.ENCHANTED_BOOK);
                this.enchantSlots.setItem(0, target);
            }
            EnchantShuffler.applyWithChain(target, shown, enchantLevel);
            if (player instanceof ServerPlayer serverPlayer) {
                torriVel$journalEnchant(serverPlayer, before, buttonId, shown, enchantLevel, lapisCost);
            }
            lapis.consume(lapisCost, player);
            // An emptied lapis stack is replaced with EMPTY in its slot.
            if (lapis.isEmpty()) {
                this.enchantSlots.setItem(1, ItemStack.EMPTY);
            }
            player.awardStat(Stats.ENCHANT_ITEM);
            if (player instanceof ServerPlayer serverPlayer) {
                CriteriaTriggers.ENCHANTED_ITEM.trigger(serverPlayer, target, levelCost);
            }
            this.enchantSlots.setChanged();
            // Copies the player's enchantment seed, which onEnchantmentPerformed changes, so the
            // next roll differs.
            this.enchantmentSeed.set(player.getEnchantmentSeed());
            // Rerunning slotsChanged handles the now-enchanted item, rewriting or clearing the
            // clues and lapis costs.
            this.slotsChanged(this.enchantSlots);
            level.playSound(null, pos, SoundEvents.ENCHANTMENT_TABLE_USE,
                    SoundSource.BLOCKS, 1.0F, level.getRandom().nextFloat() * 0.1F + 0.9F);
        });
        // Reports the click as handled and skips vanilla's method.
        cir.setReturnValue(true);
    }

    /** Journals the purchase, with an enchanted book carrying the result as its icon; reaching
     *  the maximum level of a multi-level enchantment counts as a great find. */
    @Unique
    private static void torriVel$journalEnchant(ServerPlayer player, ItemStack item, int option,
                                                      Holder<Enchantment> enchantment, int level, int lapisCost) {
        // The icon is a new enchanted book that stores only the bought enchantment at the bought
        // level.
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        ItemEnchantments.Mutable stored = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        stored.set(enchantment, level);
        book.set(DataComponents.STORED_ENCHANTMENTS, stored.toImmutable());
        Component source = Component.empty().append(item.getHoverName())
                .append(", option " + (option + 1));
        Component result = Component.empty().append(Enchantment.getFullname(enchantment, level))
                .append(" (" + lapisCost + " lapis)");
        // The key joins the item id and the 0-based option, so the second option gives "<item
        // id>|1". Great find is true for Sharpness V (max 5) but false for any enchantment whose
        // maximum level is 1.
        Journal.record(player, JournalCategory.ENCHANTING,
                Randomizers.id(item.getItem()) + "|" + option, item, source, book, result,
                null, level >= enchantment.value().getMaxLevel() && enchantment.value().getMaxLevel() > 1, true);
    }
}
