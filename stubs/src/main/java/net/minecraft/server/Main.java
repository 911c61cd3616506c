// Stand-in for Minecraft's dedicated server Main: starts a world with named players and reads console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.impl.ModEntrypoints;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code Main WORLD_FOLDER [PLAYER...]}: calls the mods' "main" entrypoints, starts the world, lets the named
 * players join (operators, without the client mod) and ticks 20 times a second. Console lines: {@code /command}
 * runs from the console, {@code NAME /command} as that player, {@code stop} saves and exits.
 */
public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("Usage: Main WORLD_FOLDER [PLAYER...]");
            System.exit(2);
        }
        ModEntrypoints.invoke("main", ModInitializer.class, ModInitializer::onInitialize);
        MinecraftServer server = new MinecraftServer(Path.of(args[0]));
        server.start();
        for (int i = 1; i < args.length; i++) {
            server.addPlayer(args[i], Set.of());
        }
        System.out.println("Server started in " + args[0] + "; type /command, NAME /command or stop");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                System.err.println("Console closed: " + e);
            }
            lines.add("stop");
        }, "Console");
        console.setDaemon(true);
        console.start();

        long next = System.nanoTime();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.stop();
                    System.out.println("Stopped");
                    return;
                }
                run(server, line);
            }
            server.tickServer();
            next += TICK_NANOS;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            }
        }
    }

    /** Runs one console line. */
    static void run(MinecraftServer server, String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            return;
        }
        int space = line.indexOf(' ');
        ServerPlayer player = space < 0 ? null : server.getPlayerList().getPlayerByName(line.substring(0, space));
        if (player == null || !line.substring(space + 1).trim().startsWith("/")) {
            System.out.println("Unknown console line: " + line + " (try /command, NAME /command or stop)");
            return;
        }
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(space + 1).trim());
    }
}
