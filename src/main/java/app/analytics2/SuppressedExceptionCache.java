/*
 * Holds a concurrent map from throwable keys to lists of throwables, together with a reference
 * queue for throwables.
 */
package app.analytics2;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.ReferenceQueue;
import java.util.List;

public final class SuppressedExceptionCache {

    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> entries = new ConcurrentHashMap<>(16, 0.75f, 10);

    public final ReferenceQueue<Throwable> queue = new ReferenceQueue<>();
}
