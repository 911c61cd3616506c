// Replacement for Brigadier's CommandExceptionType: marks the kinds of command errors.
package com.mojang.brigadier.exceptions;

/** A kind of command error, from which exceptions are created. */
public interface CommandExceptionType {
}
