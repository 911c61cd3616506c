// Stand-in for Minecraft's Instruments: the goat horn sounds.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The eight goat horns. */
public final class Instruments {
    public static final Holder<Instrument> PONDER_GOAT_HORN = register("ponder_goat_horn");
    public static final Holder<Instrument> SING_GOAT_HORN = register("sing_goat_horn");
    public static final Holder<Instrument> SEEK_GOAT_HORN = register("seek_goat_horn");
    public static final Holder<Instrument> FEEL_GOAT_HORN = register("feel_goat_horn");
    public static final Holder<Instrument> ADMIRE_GOAT_HORN = register("admire_goat_horn");
    public static final Holder<Instrument> CALL_GOAT_HORN = register("call_goat_horn");
    public static final Holder<Instrument> YEARN_GOAT_HORN = register("yearn_goat_horn");
    public static final Holder<Instrument> DREAM_GOAT_HORN = register("dream_goat_horn");

    private Instruments() {
    }

    /**
     * Each horn's sound is stored here as its own name string, while Minecraft's Instrument holds
     * a sound event, a range and a description.
     */
    private static Holder<Instrument> register(String name) {
        return BuiltInRegistries.INSTRUMENT.wrapAsHolder(
                BuiltInRegistries.INSTRUMENT.register(Identifier.withDefaultNamespace(name), new Instrument(name, 7)));
    }
}
