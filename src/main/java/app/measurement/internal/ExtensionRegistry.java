/*
 * Lookup table from a field number and containing message to a GeneratedExtension. The no-argument
 * constructor gives a mutable HashMap. EMPTY is built on Collections.emptyMap, so every lookup on
 * it returns null and any put would throw.
 */
package app.measurement.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
    public static volatile ExtensionRegistry globalInstance;
    public final Map<ExtensionKey, GeneratedMessageLite.GeneratedExtension<?, ?>> extensionsByKey;
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(0);

    public ExtensionRegistry() {
        this.extensionsByKey = new HashMap<>();
    }

    /**
     * The int argument is ignored; it only selects this constructor.
     */
    public ExtensionRegistry(int i) {
        this.extensionsByKey = Collections.emptyMap();
    }

    public final GeneratedMessageLite.GeneratedExtension findExtension(int number, MessageLite messageType) {
        // A fresh key is built for each lookup, and a missing entry yields null.
        return this.extensionsByKey.get(new ExtensionKey(number, messageType));
    }

    public static final class ExtensionKey {
        public final Object containingType;
        public final int number;

        public ExtensionKey(int number, Object containingType) {
            this.containingType = containingType;
            this.number = number;
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (!(obj instanceof ExtensionKey)) {
                return false;
            }
            ExtensionKey extensionKey = (ExtensionKey) obj;
            // Containing types are compared by reference, not by equals, so two equal but distinct
            // objects make different keys.
            return this.containingType == extensionKey.containingType && this.number == extensionKey.number;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Uses identityHashCode to agree with the reference comparison in equals. For example,
            // identity hash 10 and number 5 give 10 * 65535 + 5 = 655355, and overflow simply
            // wraps.
            return System.identityHashCode(this.containingType) * 65535 + this.number;
        }
    }
}
