// Stand-in for Minecraft's Goat: a goat whose horn breaks off when it rams.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.InstrumentItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A goat. */
public class Goat extends Mob {
    public Goat(EntityType<? extends Goat> type, Level level) {
        super(type, level);
    }

    /** Rammed a block: a horn breaks off and drops at the goat's feet. */
    public boolean dropHorn() {
        return level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), createHorn()));
    }

    /** A goat horn playing a random instrument. */
    public ItemStack createHorn() {
        var instruments = BuiltInRegistries.INSTRUMENT.listElements().toList();
        return InstrumentItem.create(Items.GOAT_HORN, instruments.get(random.nextInt(instruments.size())));
    }
}
