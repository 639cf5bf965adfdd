/*
 * Holds typed key-value maps for ints, longs, floats, booleans and strings, plus key, lock and
 * fetch state. It has no methods of its own, so callers work directly on the fields.
 */
package app.measurement.internal;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TypedValueStore implements ValueStore {
    /**
     * A load factor of 1.0 lets each map hold 16 entries before it resizes.
     */
    public final HashMap<String, Integer> ints = new HashMap<>(16, 1.0f);
    public final HashMap<String, Long> longs = new HashMap<>(16, 1.0f);
    public final HashMap<String, Float> floats = new HashMap<>(16, 1.0f);
    public final HashMap<String, Boolean> booleans = new HashMap<>(16, 1.0f);
    public final StoreLock lock = new StoreLock();
    public Object objects = null;
    public String[] keys = new String[0];
    public boolean initialized = false;
    public HashMap<String, String> strings = null;
    public final AtomicBoolean fetched = new AtomicBoolean();
}
