package torrivel.enchant;

/**
 * Holds the lapis costs of the options shown in an open enchanting table.
 */
public interface LapisCostHolder {
    /**
     * Each entry is the lapis cost of the option shown in the matching slot.
     */
    int[] torriVel$lapisCosts();
}
