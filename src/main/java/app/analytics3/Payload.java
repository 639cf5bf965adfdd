/*
 * Immutable holder for a named, typed byte payload; the constructor stores the given array as is,
 * without copying it.
 */
package app.analytics3;

public final class Payload {
    public final byte[] bytes;
    public final String name;
    public final String type;

    public Payload(String name, String type, byte[] bytes) {
        this.bytes = bytes;
        this.name = name;
        this.type = type;
    }
}
