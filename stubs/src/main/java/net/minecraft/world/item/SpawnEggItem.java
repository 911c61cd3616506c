// Stand-in for Minecraft's SpawnEggItem: an item that spawns a mob.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;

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
}
