/*
 * Stores custom dimensions by key and renders them with a "dimension" key prefix.
 */
package app.analytics2;

import app.util.KeyFormat;
import measurement.MapBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DimensionMap extends MapBase {
    public HashMap dimensions = new HashMap(4);

    /**
     * Copies this map's entries into the given DimensionMap, where shared keys take this map's
     * values.
     */
    @Override
    public final void merge(MapBase mapBase) {
        ((DimensionMap) mapBase).dimensions.putAll(this.dimensions);
    }

    @Override
    public final String toString() {
        HashMap hashMap = new HashMap();
        Iterator it = this.dimensions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = String.valueOf(entry.getKey());
            // The capacity is key length plus 9, the length of "dimension"; key 3 becomes
            // "dimension3".
            hashMap.put(KeyFormat.concat((key.length() + 9), "dimension", key), entry.getValue());
        }
        return MapBase.formatMap(0, hashMap);
    }
}
