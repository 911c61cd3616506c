// Stand-in for Minecraft's ServerRecipeBook: which recipes a player knows, sent to the client's recipe book.
package net.minecraft.stats;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.protocol.game.ClientboundRecipeBookAddPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

/** Known and highlighted recipes. */
public class ServerRecipeBook {
    private final Set<ResourceKey<Recipe<?>>> known = new HashSet<>();
    private final Set<ResourceKey<Recipe<?>>> highlight = new HashSet<>();

    public boolean contains(ResourceKey<Recipe<?>> recipe) {
        return known.contains(recipe);
    }

    /** Adds new recipes and sends their displays, notified and highlighted; returns how many were new. */
    public int addRecipes(Collection<RecipeHolder<?>> recipes, ServerPlayer player) {
        List<ClientboundRecipeBookAddPacket.Entry> entries = new ArrayList<>();
        int added = 0;
        for (RecipeHolder<?> recipe : recipes) {
            // Unlike Minecraft's recipe book, no recipe is skipped as special, and no
            // recipe-unlocked advancement trigger fires.
            if (known.add(recipe.id())) {
                highlight.add(recipe.id());
                added++;
                displays(player, recipe.id(), true, entries);
            }
        }
        if (!entries.isEmpty()) {
            player.connection.send(new ClientboundRecipeBookAddPacket(entries, false));
        }
        return added;
    }

    /** Sends the whole book, replacing what the client had. */
    public void sendInitialRecipeBook(ServerPlayer player) {
        List<ClientboundRecipeBookAddPacket.Entry> entries = new ArrayList<>();
        for (ResourceKey<Recipe<?>> recipe : known) {
            displays(player, recipe, highlight.contains(recipe), entries);
        }
        player.connection.send(new ClientboundRecipeBookAddPacket(entries, true));
    }

    private static void displays(ServerPlayer player, ResourceKey<Recipe<?>> recipe, boolean highlighted,
                                 List<ClientboundRecipeBookAddPacket.Entry> entries) {
        RecipeManager manager = player.getServer().getRecipeManager();
        for (RecipeManager.ServerDisplayInfo info : manager.allDisplays()) {
            if (info.parent().id().equals(recipe)) {
                entries.add(new ClientboundRecipeBookAddPacket.Entry(info.display(), highlighted, highlighted));
            }
        }
    }
}
