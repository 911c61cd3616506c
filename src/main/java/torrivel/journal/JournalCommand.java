/*
 * Registers a chat command that lists the calling player's journal. It prints a gold header with
 * the entry count, then one line per entry in the order Journal.entries returns them, which is
 * first-found order. Each line joins the chapter title, the source name, an arrow and the result
 * name, coloured gold for rare results.
 */
package torrivel.journal;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /journal}: lists the player's discoveries of this cycle in chat, for players without the
 * client mod's book.
 */
public final class JournalCommand {

    private JournalCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("journal").executes(context -> {
            // Throws for a non-player source such as the console, so the command does not run
            // there.
            ServerPlayer player = context.getSource().getPlayerOrException();
            List<JournalEntry> entries = Journal.entries(player);
            player.sendSystemMessage(Component.literal("Shuffle Journal: " + entries.size() + " discoveries")
                    .withStyle(ChatFormatting.GOLD));
            for (JournalEntry entry : entries) {
                // Names are copied before styling so the stored entry's components keep their own
                // style; a tally of 1 appends an empty literal.
                player.sendSystemMessage(Component.literal(entry.category().title() + ": ")
                        .withStyle(ChatFormatting.GRAY)
                        .append(entry.sourceName().copy().withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(" -> ").withStyle(ChatFormatting.GRAY))
                        .append(entry.resultName().copy().withStyle(entry.rare() ? ChatFormatting.GOLD : ChatFormatting.WHITE))
                        .append(Component.literal(entry.tally() > 1 ? " x" + entry.tally() : "").withStyle(ChatFormatting.GRAY)));
            }
            // The command's result is the entry count, 0 for an empty journal.
            return entries.size();
        }));
    }
}
