// Replacement for DataFixerUpper's DynamicOps: reads and writes the strings, numbers, booleans, lists and maps of a tree format.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/** How codecs build and read a tree of type T (such as JSON). */
public interface DynamicOps<T> {
    /** Makes a string node. */
    T createString(String value);

    /** Reads a string node. */
    DataResult<String> getStringValue(T input);

    /** Makes a number node. */
    T createNumeric(Number value);

    /** Reads a number node. */
    DataResult<Number> getNumberValue(T input);

    /** Makes a boolean node. */
    T createBoolean(boolean value);

    /** Reads a boolean node. */
    DataResult<Boolean> getBooleanValue(T input);

    /** Makes a list node of the elements, in order. */
    T createList(List<T> elements);

    /** Reads the elements of a list node. */
    DataResult<List<T>> getList(T input);

    /** Makes a map node of named fields, in order. */
    T createMap(Map<String, T> fields);

    /** Reads the named fields of a map node. */
    DataResult<Map<String, T>> getMap(T input);
}
