/*
 * Holds one journal discovery as an immutable record and defines its two serial forms: a
 * named-field Codec for saved data and a positional StreamCodec for network transfer. Both forms
 * store the category as its enum ordinal, so reordering JournalCategory constants changes what
 * stored and sent numbers mean. The StreamCodec reads fields in the same order it writes them.
 * withTally is the only method shown that produces an updated copy, and it carries every other
 * field over unchanged.
 */
package torrivel.journal;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.ItemStack;

/**
 * One discovered transformation: an icon on each side of the arrow plus display-ready labels
 * (items), or a status effect with an empty result icon.
 */
public record JournalEntry(
        /** Entry key, such as "<loot category>|<item id>". */
        String key,
        JournalCategory category,

        /** Source side icon. */
        ItemStack sourceIcon,
        Component sourceName,

        /** Result item icon (empty for effect-only entries). */
        ItemStack resultIcon,
        Component resultName,

        /** Set for status-effect entries; empty otherwise. */
        Optional<Holder<MobEffect>> resultEffect,

        /** Great find flag. */
        boolean rare,

        /** How many times this was found. */
        int tally,

        /** When it was first found (epoch millis). */
        long foundMillis,

        /** First-discovery order. */
        int order
) {
        /**
         * Field names are the saved keys, so renaming a required key makes older data fail to
         * decode. The optional ItemStack codec accepts an empty stack, which effect-only entries
         * need for their result icon. result_effect is left out when empty and is read back as
         * Optional.empty() when absent.
         */
        public static final Codec<JournalEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("key").forGetter(JournalEntry::key),
                Codec.INT.xmap(JournalCategory::byId, Enum::ordinal).fieldOf("category").forGetter(JournalEntry::category),
                ItemStack.OPTIONAL_CODEC.fieldOf("source_icon").forGetter(JournalEntry::sourceIcon),
                ComponentSerialization.CODEC.fieldOf("source_name").forGetter(JournalEntry::sourceName),
                ItemStack.OPTIONAL_CODEC.fieldOf("result_icon").forGetter(JournalEntry::resultIcon),
                ComponentSerialization.CODEC.fieldOf("result_name").forGetter(JournalEntry::resultName),
                MobEffect.CODEC.optionalFieldOf("result_effect").forGetter(JournalEntry::resultEffect),
                Codec.BOOL.fieldOf("rare").forGetter(JournalEntry::rare),
                Codec.INT.fieldOf("tally").forGetter(JournalEntry::tally),
                Codec.LONG.fieldOf("found_millis").forGetter(JournalEntry::foundMillis),
                Codec.INT.fieldOf("order").forGetter(JournalEntry::order)
        ).apply(instance, JournalEntry::new));

        /**
         * This format is positional, with no field names. The decoder relies on Java evaluating
         * constructor arguments left to right, so each decode call must sit at the same position
         * as its encode call. A field added to one side must be added to the other in the same
         * place.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, JournalEntry> STREAM_CODEC = StreamCodec.of(
                (buf, e) -> {
                        ByteBufCodecs.STRING_UTF8.encode(buf, e.key());
                        // As a VarInt, the ordinal takes one byte while the category has fewer
                        // than 128 constants.
                        ByteBufCodecs.VAR_INT.encode(buf, e.category().ordinal());
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, e.sourceIcon());
                        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, e.sourceName());
                        ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, e.resultIcon());
                        ComponentSerialization.TRUSTED_STREAM_CODEC.encode(buf, e.resultName());
                        ByteBufCodecs.optional(MobEffect.STREAM_CODEC).encode(buf, e.resultEffect());
                        ByteBufCodecs.BOOL.encode(buf, e.rare());
                        ByteBufCodecs.VAR_INT.encode(buf, e.tally());
                        // A variable-length long carries 7 payload bits per byte, so a millisecond
                        // count below 2^42 takes six bytes instead of eight.
                        ByteBufCodecs.VAR_LONG.encode(buf, e.foundMillis());
                        ByteBufCodecs.VAR_INT.encode(buf, e.order());
                },
                buf -> new JournalEntry(
                        ByteBufCodecs.STRING_UTF8.decode(buf),
                        JournalCategory.byId(ByteBufCodecs.VAR_INT.decode(buf)),
                        ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                        ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                        ItemStack.OPTIONAL_STREAM_CODEC.decode(buf),
                        ComponentSerialization.TRUSTED_STREAM_CODEC.decode(buf),
                        ByteBufCodecs.optional(MobEffect.STREAM_CODEC).decode(buf),
                        ByteBufCodecs.BOOL.decode(buf),
                        ByteBufCodecs.VAR_INT.decode(buf),
                        ByteBufCodecs.VAR_LONG.decode(buf),
                        ByteBufCodecs.VAR_INT.decode(buf)
                )
        );

        /** Same entry with the given tally. */
        public JournalEntry withTally(int tally) {
                // Returns a new record instead of changing this one; key, rare flag, foundMillis
                // and order carry over, so only the tally differs from the original.
                return new JournalEntry(key, category, sourceIcon, sourceName,
                                resultIcon, resultName, resultEffect, rare, tally, foundMillis, order);
        }
}
