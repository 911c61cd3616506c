// Stand-in for Minecraft's client Main: single-player, driven from the console.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.impl.ModEntrypoints;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.server.IntegratedServer;

/** {@code Main WORLD_FOLDER [NAME]}: joins the world as the local player. */
public final class Main {
    private Main() {
    }

    /**
     * Unlike Minecraft's client entry point, which parses launch options and opens a window, this
     * one runs headless, joins a single-player world from the folder in args[0], and takes its
     * input as lines from standard input.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        ModEntrypoints.invoke("main", ModInitializer.class, ModInitializer::onInitialize);
        ModEntrypoints.invoke("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
        Minecraft minecraft = new Minecraft();
        IntegratedServer server = new IntegratedServer(Path.of(args[0]));
        server.start();
        minecraft.joinWorld(server, args.length > 1 ? args[1] : "Player");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread.ofPlatform().daemon().start(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> lines.add(line.trim()));
            lines.add("quit");
        });
        System.out.println("Joined; type /command, key NAME, click X Y, type TEXT, esc, shot FILE.png or quit");
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("quit")) {
                    ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, minecraft);
                    server.stop();
                    return;
                }
                try {
                    run(minecraft, line);
                } catch (RuntimeException e) {
                    System.out.println("Could not run " + line + ": " + e);
                }
            }
            minecraft.tick();
            minecraft.gui.extractFrame();
            Thread.sleep(50);
        }
    }

    /** A console line: /command, key NAME, click X Y (a pixel of the frame), type TEXT, esc, shot FILE.png. */
    public static void run(Minecraft minecraft, String line) throws IOException {
        String[] words = line.split(" +");
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "key" -> {
                KeyMapping key = KeyMapping.get(words[1]);
                if (screen != null) {
                    screen.keyPressed(key.event());
                } else {
                    key.click();
                }
            }
            case "click" -> {
                minecraft.gui.mouseX = Integer.parseInt(words[1]) / Minecraft.SCALE;
                minecraft.gui.mouseY = Integer.parseInt(words[2]) / Minecraft.SCALE;
                minecraft.gui.extractFrame(); // what the mouse is over
                MouseButtonEvent event = new MouseButtonEvent(minecraft.gui.mouseX, minecraft.gui.mouseY, 0);
                if (screen != null) {
                    screen.mouseClicked(event, false);
                }
                if (minecraft.gui.screen() != null) {
                    minecraft.gui.screen().mouseReleased(event);
                }
            }
            case "type" -> line.substring(5).chars().forEach(c -> screen.charTyped((char) c));
            case "esc" -> {
                if (screen != null) {
                    screen.keyPressed(new KeyEvent(256));
                } else {
                    minecraft.gui.setScreen(new PauseScreen());
                }
            }
            case "shot" -> ImageIO.write(minecraft.gui.extractFrame().image(), "png", new File(words[1]));
            default -> minecraft.getSingleplayerServer().getCommands() // a /command, or told it is unknown
                    .performPrefixedCommand(minecraft.player.createCommandSourceStack(), line);
        }
    }
}
