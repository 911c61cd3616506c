/*
 * Each map item resolves to a Target record: abandoned camp maps draw one of the biome variants at
 * random, and every other item is looked up in a fixed item-to-Target table. The Target's
 * structure tag is searched for around the holder's block position. A hit turns the stack into a
 * map centered on that structure at the Target's zoom, with a biome preview, a marker and, for
 * camp variants only, a translated title. A miss, or an item with no Target, falls back to a
 * zoom-0 map around the holder. All tables are immutable constants, so the only state touched is
 * the level and the passed stack.
 */
package torrivel.loot;

import torrivel.core.Rng;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

import org.jspecify.annotations.Nullable;

/**
 * Completes explorer maps by pointing them at the nearest structure of their kind. When no
 * such structure is found, the map becomes a plain map centered on its holder.
 */
public final class ExplorerMaps {
    /**
     * Only static members are used, so instances are never created.
     */
    private ExplorerMaps() {}

    /**
     * Zoom for every structure map: the two-argument Target constructor and all camp variants use
     * it.
     */
    private static final byte STRUCTURE_ZOOM = 2;
    /**
     * Used only by the buried treasure map, which therefore shows a closer view than the other
     * explorer maps.
     */
    private static final byte TREASURE_ZOOM = 1;

    /** What a map item tries to find, and how to mark it. */
    private record Target(TagKey<Structure> structures, Holder<MapDecorationType> marker,
                          byte zoom, @Nullable String titleKey) {
        /**
         * Shorthand for the common case: structure zoom and no title override, so the item keeps
         * its default name.
         */
        Target(TagKey<Structure> structures, Holder<MapDecorationType> marker) {
            this(structures, marker, STRUCTURE_ZOOM, null);
        }
    }

    /** Explorer map items -> the structure tags they search and the marker they show. */
    private static final Map<Item, Target> TARGETS = Map.ofEntries(
            Map.entry(Items.OCEAN_MONUMENT_MAP,
                    new Target(StructureTags.ON_OCEAN_MONUMENT_MAPS, MapDecorationTypes.OCEAN_MONUMENT)),
            Map.entry(Items.WOODLAND_MANSION_MAP,
                    new Target(StructureTags.ON_WOODLAND_MANSION_MAPS, MapDecorationTypes.WOODLAND_MANSION)),
            Map.entry(Items.BURIED_TRIAL_CHAMBERS_MAP,
                    new Target(StructureTags.ON_BURIED_TRIAL_CHAMBERS_MAPS, MapDecorationTypes.TRIAL_CHAMBERS)),
            Map.entry(Items.JUNGLE_PYRAMID_MAP,
                    new Target(StructureTags.ON_JUNGLE_PYRAMID_MAPS, MapDecorationTypes.JUNGLE_TEMPLE)),
            Map.entry(Items.SWAMP_HUT_MAP,
                    new Target(StructureTags.ON_SWAMP_HUT_MAPS, MapDecorationTypes.SWAMP_HUT)),
            Map.entry(Items.DESERT_VILLAGE_MAP,
                    new Target(StructureTags.ON_DESERT_VILLAGE_MAPS, MapDecorationTypes.DESERT_VILLAGE)),
            Map.entry(Items.PLAINS_VILLAGE_MAP,
                    new Target(StructureTags.ON_PLAINS_VILLAGE_MAPS, MapDecorationTypes.PLAINS_VILLAGE)),
            Map.entry(Items.SAVANNA_VILLAGE_MAP,
                    new Target(StructureTags.ON_SAVANNA_VILLAGE_MAPS, MapDecorationTypes.SAVANNA_VILLAGE)),
            Map.entry(Items.SNOWY_VILLAGE_MAP,
                    new Target(StructureTags.ON_SNOWY_VILLAGE_MAPS, MapDecorationTypes.SNOWY_VILLAGE)),
            Map.entry(Items.TAIGA_VILLAGE_MAP,
                    new Target(StructureTags.ON_TAIGA_VILLAGE_MAPS, MapDecorationTypes.TAIGA_VILLAGE)),
            Map.entry(Items.BURIED_TREASURE_MAP,
                    new Target(StructureTags.ON_TREASURE_MAPS, MapDecorationTypes.RED_X,
                            TREASURE_ZOOM, null)),
            Map.entry(Items.BURIED_ANCIENT_CITY_MAP,
                    new Target(StructureTags.ON_ANCIENT_CITY_MAPS, MapDecorationTypes.ANCIENT_CITY)),
            Map.entry(Items.BURIED_MINESHAFT_MAP,
                    new Target(StructureTags.ON_MINESHAFT_MAPS, MapDecorationTypes.MINESHAFT)),
            Map.entry(Items.DESERT_PYRAMID_MAP,
                    new Target(StructureTags.ON_DESERT_PYRAMID_MAPS, MapDecorationTypes.DESERT_PYRAMID)),
            Map.entry(Items.WARM_OCEAN_RUINS_MAP,
                    new Target(StructureTags.ON_OCEAN_RUIN_WARM_MAPS, MapDecorationTypes.OCEAN_RUIN_WARM)));

    /** The abandoned camp map picks one of these biome variants at random, each with its own
     *  title. */
    private static final List<Target> CAMP_TARGETS = List.of(
            new Target(StructureTags.ON_ABANDONED_CAMP_BAMBOO_JUNGLE_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.bamboo_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_CHERRY_GROVE_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.cherry_grove_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_BIRCH_FOREST_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.birch_forest_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_DAPPLED_FOREST_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.dappled_forest_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_FLOWER_FOREST_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.flower_forest_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_PALE_GARDEN_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.pale_garden_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_SWAMP_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.swamp_camp_map"),
            new Target(StructureTags.ON_ABANDONED_CAMP_WINDSWEPT_FOREST_MAPS, MapDecorationTypes.ABANDONED_CAMP,
                    STRUCTURE_ZOOM, "filled_map.windswept_forest_camp_map"));

    /**
     * Passed straight to findNearestMapStructure as its search radius around the holder.
     */
    private static final int SEARCH_RADIUS = 100;

    /** Complete a freshly generated explorer map for {@code holder}: point it at the nearest
     *  matching structure, or make a plain map centered on the holder when none is found. */
    public static void complete(ServerLevel level, ItemStack map, Entity holder) {
        // The camp map is checked first because it has no TARGETS entry. With eight variants the
        // roll spans 0 to 7, one index per variant. An item that is neither the camp map nor a
        // TARGETS key yields a null target.
        Target target = map.is(Items.ABANDONED_CAMP_MAP)
                ? CAMP_TARGETS.get(Rng.roll(0, CAMP_TARGETS.size() - 1))
                : TARGETS.get(map.getItem());

        // A null target skips the structure search entirely, so non-explorer maps never trigger a
        // lookup.
        BlockPos found = target == null ? null : level.findNearestMapStructure(
                target.structures(), holder.blockPosition(), SEARCH_RADIUS, false);
        // Null here covers two cases: the item had no target, or no matching structure lay within
        // the search radius.
        if (found == null) {
            // No structure found (or not an explorer map at all): a plain map centered on the holder.
            MapItem.applyNewSavedData(level, map, holder.getBlockX(), holder.getBlockZ(),
                    (byte) 0, true, false);
            // Returning early keeps the marker, preview and title steps below from running on a
            // map that has no structure.
            return;
        }

        // The map is centered on the structure itself rather than the holder, so the marker sits
        // at the middle of the map.
        MapItem.applyNewSavedData(level, map, found.getX(), found.getZ(), target.zoom(), true, true);
        // The biome preview is rendered after the saved data exists, since it draws into the data
        // just applied to the stack.
        MapItem.renderBiomePreviewMap(level, map);
        // The decoration is added with the id "+" and the Target's marker type at the exact
        // structure position.
        MapItemSavedData.addTargetDecoration(map, found, "+", target.marker());
        // Only camp variants carry a title key. For example, a cherry grove pick renames the stack
        // through its filled_map key, while a mansion map keeps the item's own name.
        if (target.titleKey() != null) {
            map.set(DataComponents.ITEM_NAME, Component.translatable(target.titleKey()));
        }
    }
}
