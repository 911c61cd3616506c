// Stand-in for Minecraft's EntityTypes: the stand-in's entity types.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownLingeringPotion;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;
import net.minecraft.world.level.Level;

/** The entity types. */
public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", null, MobCategory.MISC, false);
    /**
     * Item, arrow, potion and cloud types get no factory and are marked unsummonable here, though
     * Minecraft can create and summon all of them.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, MobCategory.MISC, false);
    /**
     * Has no factory, so create returns null, and is typed as Mob; Minecraft creates armor stands,
     * and they are not mobs.
     */
    public static final EntityType<Mob> ARMOR_STAND = register("armor_stand", null, MobCategory.MISC, true);
    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new, MobCategory.MONSTER, true);
    public static final EntityType<Mob> SKELETON = register("skeleton", Mob::new, MobCategory.MONSTER, true);
    public static final EntityType<Mob> CREEPER = register("creeper", Mob::new, MobCategory.MONSTER, true);
    public static final EntityType<CaveSpider> CAVE_SPIDER = register("cave_spider", CaveSpider::new, MobCategory.MONSTER, true);
    public static final EntityType<Mob> COW = register("cow", Mob::new, MobCategory.CREATURE, true);
    public static final EntityType<Goat> GOAT = register("goat", Goat::new, MobCategory.CREATURE, true);
    public static final EntityType<Piglin> PIGLIN = register("piglin", Piglin::new, MobCategory.MONSTER, true);
    public static final EntityType<WitherBoss> WITHER = register("wither", WitherBoss::new, MobCategory.MONSTER, true);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new, MobCategory.CREATURE, true);
    public static final EntityType<Arrow> ARROW = register("arrow", null, MobCategory.MISC, false);
    public static final EntityType<ThrownSplashPotion> SPLASH_POTION = register("splash_potion", null, MobCategory.MISC, false);
    public static final EntityType<ThrownLingeringPotion> LINGERING_POTION = register("lingering_potion", null, MobCategory.MISC, false);
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", null, MobCategory.MISC, false);

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, BiFunction<EntityType<T>, Level, T> factory,
                                                              MobCategory category, boolean summonable) {
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name),
                new EntityType<>(factory, category, summonable));
    }
}
