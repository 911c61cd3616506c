package torrivel.core;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.SplittableRandom;
import java.util.concurrent.ThreadLocalRandom;
import java.util.random.RandomGenerator;

/**
 * Deterministic hashing for stable-domain mapping: a remapped answer is a pure function of (seed × domain × key),
 * so the same source always maps to the same result for a given seed, and a new seed reshuffles everything.
 * Fresh rolls use {@link ThreadLocalRandom}.
 */
public final class Rng {

    private Rng() {
    }

    /** splitmix64 finalizer — a fast, well-distributed 64→64 bit mixer. */
    public static long mix(long z) {
        // mix(0) is 0, which is why hash offsets the seed by a constant first.
        z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L;
        z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
        return z ^ (z >>> 31);
    }

    /** FNV-1a 64 over the string's UTF-8 bytes — process-stable, unlike {@link String#hashCode()}. */
    private static long fnv(String s) {
        long h = 0xcbf29ce484222325L;
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            h = (h ^ b) * 0x100000001b3L;
        }
        return h;
    }

    /**
     * Hash a seed together with a domain tag and a variable-length source key into a single {@code long}.
     * Each part is folded in via FNV-1a and mixed, so the result is a pure function of its inputs.
     * {@code domain} separates independent uses (a block item, a trade, a loot category) so they never collide.
     */
    public static long hash(long seed, String domain, Object... key) {
        long h = mix(seed ^ 0x9e3779b97f4a7c15L);
        h = mix(h ^ fnv(domain));
        for (Object part : key) {
            // Parts are hashed by their string form, so 3 and "3" give the same hash, and null
            // hashes as "null". Mixing after each part makes order matter.
            h = mix(h ^ fnv(String.valueOf(part)));
        }
        return h;
    }

    /** A stable index into a pool of size {@code n} (modulo — identical across JVMs for the same hash). */
    public static int index(long hash, int n) {
        // The unsigned remainder keeps negative hashes in 0..n-1. n must be positive; 0 throws
        // ArithmeticException.
        return (int) Long.remainderUnsigned(hash, n);
    }

    /** Seed-permute one pick from a registry pool — the shared shape behind most domains. */
    public static <T> T pick(List<T> pool, long hash) {
        return pool.get(index(hash, pool.size()));
    }

    /** A stable int in {@code [min, max]} (inclusive). */
    public static int range(long hash, int min, int max) {
        // With min 2 and max 5 the index is taken over 4 values, giving 2..5.
        return min + index(hash, max - min + 1);
    }

    /** A fresh inclusive random int in {@code [min, max]}, for stateful / no-source rolls. */
    public static int roll(int min, int max) {
        return roll(ThreadLocalRandom.current(), min, max);
    }

    /** Inclusive random int in {@code [min, max]} from {@code rnd}. */
    public static int roll(RandomGenerator rnd, int min, int max) {
        // The upper bound is exclusive, hence max + 1. Requires max >= min.
        return rnd.nextInt(min, max + 1);
    }

    /** A fresh {@code double} in {@code [0, 1)}. */
    public static double chance() {
        return ThreadLocalRandom.current().nextDouble();
    }

    /** A deterministic RNG seeded from a hash. */
    public static RandomGenerator seeded(long hash) {
        return new SplittableRandom(hash);
    }
}
