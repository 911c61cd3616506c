/*
 * Checks that status effects reaching a player are replaced by effects chosen per source, and that
 * each replacement is written to the player's journal under a key beginning with "effects/". Each
 * test gets a fresh player from the shared test server. It then triggers a source directly, such
 * as a mob hit, a consumed item, a block tick or a projectile hit. The resulting active effects
 * are compared with what Randomizers maps that source to. The helpers read journal entries by key
 * prefix, so a test only needs to name the leading part of a key.
 */
package torrivel.effect;

import torrivel.ServerTest;
import torrivel.TestServer;
import torrivel.core.Pools;
import torrivel.core.Randomizers;
import torrivel.journal.Journal;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.consume_effects.ApplyStatusEffectsConsumeEffect;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.PotentSulfurBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EffectsTest extends ServerTest {
    private ServerPlayer alex;

    @BeforeEach
    void start() {
        alex = TestServer.modPlayer(server, "Alex");
    }

    /**
     * Matches by prefix, so a key like "drink|minecraft:swiftness|0" also matches entries whose
     * keys carry more text after it.
     */
    private boolean journaled(String key) {
        return Journal.entries(alex).stream().anyMatch(e -> e.key().startsWith("effects/" + key));
    }

    /**
     * Both conditions must hold: the effect mapped for this category and effect must be active,
     * and a journal entry for the "category|effect" pair must exist. The category names the
     * source, such as "beacon" or "mob_minecraft:cave_spider".
     */
    private void assertMapped(String category, String effect) {
        assertTrue(alex.hasEffect(Randomizers.mappedEffect(category, effect)) && journaled(category + "|" + effect));
    }

    /**
     * Runs the stack's consumable component straight away instead of a timed use, so the food or
     * potion effects apply before the next line runs.
     */
    private void consume(ItemStack stack) {
        stack.get(DataComponents.CONSUMABLE).onConsume(level, alex, stack);
    }

    private static ItemStack potion(Item item, Holder<Potion> potion) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(potion));
        return stack;
    }

    @Test
    void effectsAreRemappedBySource() {
        // A cave spider's hit poisons its target, and the mapping category for mob sources carries
        // the mob's id.
        new CaveSpider(EntityTypes.CAVE_SPIDER, level).doHurtTarget(level, alex);
        assertMapped("mob_minecraft:cave_spider", "minecraft:poison");
        ItemStack stew = new ItemStack(Items.SUSPICIOUS_STEW);
        stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.SPEED, 160))));
        consume(stew);
        assertMapped("suspicious_stew", "minecraft:speed");
        // Both ticks run at the player's own block position, which keeps the player within reach
        // of the sulfur and beacon effects.
        var pos = alex.blockPosition();
        PotentSulfurBlockEntity.serverTick(level, pos, null, null);
        assertMapped("potent_sulfur", "minecraft:nausea");
        BeaconBlockEntity beacon = new BeaconBlockEntity(pos, null);
        beacon.primaryPower = MobEffects.SPEED;
        BeaconBlockEntity.tick(level, pos, null, beacon);
        assertMapped("beacon", "minecraft:speed");
        new Arrow(level, potion(Items.TIPPED_ARROW, Potions.STRENGTH)).onHitEntity(alex);
        assertMapped("tipped_arrow", "minecraft:strength");
    }

    @Test
    void potionsGiveMappedEffects() {
        consume(potion(Items.POTION, Potions.SWIFTNESS));
        consume(potion(Items.POTION, Potions.WATER));
        // The water mapping takes a third argument 0, and the same 0 ends the journal key for
        // swiftness, so drink entries are keyed one level deeper than other sources.
        assertTrue(alex.hasEffect(Randomizers.mappedEffect("drink", "minecraft:water", 0)) && journaled("drink|minecraft:swiftness|0"));
        // The thrown potions below are never given a position, so the player is moved to the
        // origin where they burst.
        alex.setPos(0, 0, 0);
        new ThrownSplashPotion(level, potion(Items.SPLASH_POTION, Potions.POISON)).onHit();
        new ThrownLingeringPotion(level, potion(Items.LINGERING_POTION, Potions.POISON)).onHit();
        // One server tick lets the lingering potion's cloud act before its journal entry is
        // checked.
        server.tickServer();
        assertTrue(journaled("splash|minecraft:poison|") && journaled("lingering|minecraft:poison|"));
    }

    @Test
    void foodAndTurtleHelmet() {
        // Emptying the food bar makes the level after eating equal exactly the nutrition of the
        // item the bread is made to eat like.
        alex.getFoodData().setFoodLevel(0);
        consume(new ItemStack(Items.BREAD));
        Pools.FoodProfile like = Randomizers.foodProfile(Items.BREAD);
        assertEquals(like.food().nutrition(), alex.getFoodData().getFoodLevel());
        assertEquals("eats like " + like.item().getName().getString(), Journal.entries(alex).getFirst().resultName().getString());
        consume(new ItemStack(Items.ENCHANTED_GOLDEN_APPLE));
        assertTrue(journaled("food_effect|minecraft:enchanted_golden_apple|1"));
        // Without a helmet a tick must journal nothing. Slot 39 is the head armour slot of the
        // player inventory, so the next tick applies the helmet's remapped effect and journals it.
        alex.tick();
        assertFalse(journaled("turtle_helmet"));
        alex.getInventory().setItem(39, new ItemStack(Items.TURTLE_HELMET));
        alex.tick();
        assertTrue(journaled("turtle_helmet") && alex.hasEffect(Journal.entries(alex).getLast().resultEffect().orElseThrow()));
    }

    @Test
    void instantsBypassAndNoSource() {
        // Forty instant-damage entries go through the splash remap with a base duration of 600.
        // Instantaneous results must keep duration 1, and every other result must take the 600.
        List<MobEffectInstance> slots = Collections.nCopies(40, new MobEffectInstance(MobEffects.INSTANT_DAMAGE, 1));
        PotionContents custom = new PotionContents(Optional.empty(), Optional.empty(), slots, Optional.empty());
        for (MobEffectInstance effect : Randomizers.remapPotionEffects("splash", custom, slots, 600)) {
            assertEquals(effect.getEffect().value().isInstantaneous() ? 1 : 600, effect.getDuration());
        }
        // Inside runBypassed the spider's poison is not remapped. Weakness added with no source
        // and hunger added with the player as its source also pass through unchanged, so the
        // effects keep their order and nothing is journaled.
        EffectContext.runBypassed(() -> new CaveSpider(EntityTypes.CAVE_SPIDER, level).doHurtTarget(level, alex));
        alex.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100));
        alex.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100), alex);
        assertEquals(List.of(MobEffects.POISON, MobEffects.WEAKNESS, MobEffects.HUNGER),
                alex.getActiveEffects().stream().map(MobEffectInstance::getEffect).toList());
        assertTrue(Journal.entries(alex).isEmpty());
    }

    @Test
    void foodEffectsNeverRepeatAndAFailedRollAppliesNothing() {
        // One hunger entry per pool effect. With probability 0 nothing applies. With probability 1
        // every entry becomes a different mapped effect, so the active count equals the pool size.
        List<MobEffectInstance> many = Collections.nCopies(Pools.effects.size(), new MobEffectInstance(MobEffects.HUNGER, 100));
        ItemStack apple = new ItemStack(Items.APPLE);
        new ApplyStatusEffectsConsumeEffect(many, 0).apply(level, apple, alex);
        assertTrue(alex.getActiveEffects().isEmpty());
        new ApplyStatusEffectsConsumeEffect(many, 1).apply(level, apple, alex);
        assertEquals(Pools.effects.size(), alex.getActiveEffects().size());
    }
}
