// Stand-in for Minecraft's Identifier: a namespaced id such as "minecraft:stone".
package net.minecraft.resources;

/** A namespace and a path. */
public record Identifier(String namespace, String path) implements Comparable<Identifier> {

    /** The id with the given namespace and path. */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    /** A path in the "minecraft" namespace. */
    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    /** Parses "namespace:path", or a bare path in the "minecraft" namespace. */
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // Accepts any characters here; Minecraft's parse throws on an invalid id.
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int compareTo(Identifier other) {
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
