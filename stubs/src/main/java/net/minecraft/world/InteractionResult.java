// Stand-in for Minecraft's InteractionResult: the outcome of using an item or block.
package net.minecraft.world;

/** Outcomes of a use: SUCCESS and CONSUME end the use, PASS lets the next handler try. */
public interface InteractionResult {
    InteractionResult SUCCESS = new Outcome("SUCCESS");
    InteractionResult CONSUME = new Outcome("CONSUME");
    InteractionResult PASS = new Outcome("PASS");
    InteractionResult FAIL = new Outcome("FAIL");

    /** A named outcome. */
    record Outcome(String name) implements InteractionResult {
    }
}
