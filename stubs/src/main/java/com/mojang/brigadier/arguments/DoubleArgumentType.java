// Replacement for Brigadier's DoubleArgumentType: a decimal number argument within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

/** A decimal number argument between a minimum and a maximum. */
public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;
    private final double maximum;
    private final DynamicCommandExceptionType tooLow;
    private final DynamicCommandExceptionType tooHigh;

    private DoubleArgumentType(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.tooLow = new DynamicCommandExceptionType(found ->
                new LiteralMessage("Double must not be less than " + minimum + ", found " + found));
        this.tooHigh = new DynamicCommandExceptionType(found ->
                new LiteralMessage("Double must not be more than " + maximum + ", found " + found));
    }

    /** Returns an argument type accepting numbers from min to max, both included. */
    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    /** Returns the number parsed for the named argument. */
    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double value = reader.readDouble();
        if (value < minimum || value > maximum) {
            reader.setCursor(start);
            throw (value < minimum ? tooLow : tooHigh).createWithContext(reader, value);
        }
        return value;
    }
}
