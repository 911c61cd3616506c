// Stand-in for Minecraft's RandomSource: the game's random number source.
package net.minecraft.util;

import java.util.Random;

/** Random numbers. */
public interface RandomSource {
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    long nextLong();

    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }

            @Override
            public boolean nextBoolean() {
                return random.nextBoolean();
            }

            @Override
            public long nextLong() {
                return random.nextLong();
            }
        };
    }
}
