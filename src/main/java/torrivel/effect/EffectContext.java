package torrivel.effect;

import org.jspecify.annotations.Nullable;

/**
 * Carries context through mixin boundaries that cannot pass arguments.
 *
 * <p>{@link #push} tags the current thread with a category while an action runs; {@link #category}
 * reads the tag back until {@link #pop} clears it.</p>
 *
 * <p>{@link #runBypassed} sets a per-thread bypass flag for the duration of an action, which
 * {@link #bypassed} reports.</p>
 */
public final class EffectContext {
    private static final ThreadLocal<@Nullable String> CATEGORY = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> BYPASS = ThreadLocal.withInitial(() -> false);

    private EffectContext() {
    }

    public static void push(String category) {
        // Calls do not stack: a nested push replaces the tag, and pop clears it completely instead
        // of restoring the outer one.
        CATEGORY.set(category);
    }

    public static void pop() {
        CATEGORY.remove();
    }

    public static @Nullable String category() {
        return CATEGORY.get();
    }

    public static boolean bypassed() {
        return BYPASS.get();
    }

    /**
     * Runs {@code action} with the bypass flag set, restoring whatever the flag was before.
     */
    public static void runBypassed(Runnable action) {
        // Restoring the previous value keeps a nested call from clearing an outer bypass early.
        boolean previous = BYPASS.get();
        BYPASS.set(true);
        try {
            action.run();
        } finally {
            BYPASS.set(previous);
        }
    }
}
