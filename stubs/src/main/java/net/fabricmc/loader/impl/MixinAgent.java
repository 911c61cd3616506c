// Stand-in for Fabric Loader's mixin weaving: a Java agent that starts Mixin and weaves Minecraft's classes as they load.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Java agent that applies the mixin configs named by every {@code fabric.mod.json} on the class path.
 */
public final class MixinAgent {
    private MixinAgent() {
    }

    /** Starts Mixin with the mods' configs and weaves every {@code net.minecraft} class loaded from now on. */
    public static void premain(String args, Instrumentation inst) throws Exception {
        // Named outright: Mixin's own jar lists services that fail to load outside their launchers.
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        // One class path holds both sides: the dedicated server's start names its side, so client mixins stay out.
        MixinEnvironment.getEnvironment(MixinEnvironment.Phase.DEFAULT).setSide(
                "server".equals(args) ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            addConfigurations(mods.nextElement());
        }
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin did not hand over its transformer");
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || !className.startsWith("net/minecraft/")) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable e) {
                    // The JVM ignores a transformer's exceptions: report it, and hand back a broken
                    // class file (an empty one would count as unchanged) so that loading the class fails.
                    System.err.println("Mixin failed to transform " + name + ":");
                    e.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static void addConfigurations(URL modJson) throws IOException {
        try (Reader reader = new InputStreamReader(modJson.openStream(), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            if (!mod.has("mixins")) {
                return;
            }
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                String config = entry.isJsonObject()
                        ? entry.getAsJsonObject().get("config").getAsString()
                        : entry.getAsString();
                Mixins.addConfiguration(config);
            }
        }
    }
}
