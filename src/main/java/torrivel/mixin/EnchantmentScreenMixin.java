/*
 * After the enchanting screen draws its background, this writes each option's lapis cost as blue
 * text on that option's row. The costs come from the menu when it implements LapisCostHolder.
 */
package torrivel.mixin;

import torrivel.enchant.LapisCostHolder;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows each enchanting option's lapis cost, synced from the server's menu, on its button.
 */
@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {

    /**
     * Exists only so the mixin can extend AbstractContainerScreen and reach menu, font and the
     * position fields.
     */
    protected EnchantmentScreenMixin(EnchantmentMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void torriVel$drawLapisCosts(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick,
                                         CallbackInfo ci) {
        // A menu without the interface gives an empty array, so nothing is drawn.
        int[] lapis = this.menu instanceof LapisCostHolder holder ? holder.torriVel$lapisCosts() : new int[0];
        for (int i = 0; i < lapis.length; i++) {
            // A zero or negative cost draws nothing, leaving that row blank.
            if (lapis[i] > 0) {
                // Rows are 19 pixels apart, starting 24 below topPos and 80 right of leftPos; for
                // example, option 2 sits at topPos + 62. The colour is opaque ARGB, and false
                // turns off the text shadow.
                graphics.text(this.font, lapis[i] + " lapis", this.leftPos + 80, this.topPos + 24 + 19 * i,
                        0xFF3A5BC7, false);
            }
        }
    }
}
