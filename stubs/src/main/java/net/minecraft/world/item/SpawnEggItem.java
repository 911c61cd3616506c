// Stand-in for Minecraft's SpawnEggItem: an item that spawns a mob.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.Spawner;

/** A spawn egg of one entity type. */
public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_TYPE = new HashMap<>();

    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
        BY_TYPE.put(type, this);
    }

    public EntityType<?> getType() {
        return type;
    }

    /** The egg of an entity type, if it has one. */
    public static Optional<Holder<Item>> byId(EntityType<?> type) {
        return Optional.ofNullable(BY_TYPE.get(type)).map(Item::builtInRegistryHolder);
    }

    /** Used on a spawner, sets the spawner's mob to this egg's; the stand-in's egg spawns nothing elsewhere. */
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!(level.getBlockEntity(context.getClickedPos()) instanceof Spawner spawner)) {
            return InteractionResult.PASS;
        }
        // Unlike Minecraft, sends no block update or game event after the change.
        spawner.setEntityId(type, level.getRandom());
        context.player().getItemInHand(context.hand()).consume(1, context.player());
        return InteractionResult.SUCCESS;
    }
}
