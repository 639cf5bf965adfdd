/*
 * Keeps a map in two parallel arrays. `hashes` holds key hash codes sorted ascending, and `values`
 * holds each entry's key at 2*i and its value at 2*i+1 for the same index i. Lookups binary-search
 * `hashes`, then scan neighbours with the same hash and compare keys with equals; a null key is
 * stored under hash 0 and found by `indexOfNull`. `put` reuses the search result: it either
 * overwrites the value or, from the complemented insertion point, shifts later entries right and
 * grows both arrays when full.
 */
package app.collections

import app.analytics.AppUtils
import java.util.ConcurrentModificationException

class HashArrayMap<K, V>(capacity: Int) {

    constructor() : this(0)

    // Sorted key hashes; keys and values are interleaved in [values]
    @JvmField
    var hashes: IntArray = AppUtils.EMPTY_INTS
    @JvmField
    var values: Array<Any?> = AppUtils.EMPTY_ARRAY
    @JvmField
    var size = 0

    fun get(key: K): V? {
        // A null key has no hashCode, so it goes through indexOfNull, which searches for hash 0.
        val index = if (key == null) indexOfNull() else indexOf(key.hashCode(), key)
        // Entry i's value sits at 2*i+1, so index 3 reads values[7]. A negative index means the
        // key is absent and gives null, so a stored null value and a missing key look the same
        // here.
        return if (index >= 0) values[(index shl 1) + 1] as V? else null
    }

    // Returns the key's index, or the bitwise complement of its insertion point
    fun indexOf(t: Int, key: Any?): Int {
        val count: Int = size
        // An empty map returns -1, which is the complement of insertion point 0.
        if (count == 0) {
            return -1
        }
        val hashes = hashes
        var low: Int = 0
        var high: Int = count - 1
        var result: Int
        while (true) {
            if (low > high) {
                result = low.inv()
                break
            }
            // ushr keeps the midpoint non-negative even if low + high overflows Int.
            val middle = (low + high) ushr 1
            val guess = hashes[middle]
            if (guess < t) {
                low = middle + 1
                continue
            }
            if (guess > t) {
                high = middle - 1
                continue
            }
            result = middle
            break
        }

        // When no hash matches, result is already the complemented insertion point; for example,
        // position 2 gives 2.inv() = -3.
        if (result < 0) {
            return result
        }

        // The binary search may land anywhere within a run of equal hashes, so the key is checked
        // here and then on both sides of the run.
        if (key == values[result shl 1]) {
            return result
        }

        var end: Int = result + 1
        while (end < count && hashes[end] == t) {
            if (key == values[end shl 1]) {
                return end
            }
            end += 1
        }
        var i: Int = result - 1
        while (i >= 0 && hashes[i] == t) {
            if (key == values[i shl 1]) {
                return i
            }
            i -= 1
        }
        // When the hash exists but the key does not, the insertion point is just past the run of
        // equal hashes, because end is one beyond its last slot.
        return end.inv()
    }

    /**
     * Runs the same search as indexOf with the hash fixed at 0, matching entries whose key is null
     * instead of comparing with equals.
     */
    fun indexOfNull(): Int {
        val count: Int = size
        if (count == 0) {
            return -1
        }
        var hashes = hashes
        var low: Int = 0
        var high: Int = count - 1
        var result: Int
        while (true) {
            if (low > high) {
                result = low.inv()
                break
            }
            val middle = (low + high) ushr 1
            val midVal = hashes[middle]
            val t = 0
            if (midVal < t) {
                low = middle + 1
                continue
            }
            if (midVal > t) {
                high = middle - 1
                continue
            }
            result = middle
            break
        }

        if (result < 0) {
            return result
        }

        if (values[result shl 1] == null) {
            return result
        }

        var end: Int = result + 1
        while (end < count && hashes[end] == 0) {
            if (values[end shl 1] == null) {
                return end
            }
            end += 1
        }
        var i: Int = result - 1
        while (i >= 0 && hashes[i] == 0) {
            if (values[i shl 1] == null) {
                return i
            }
            i -= 1
        }
        return end.inv()
    }

    fun put(key: K, value: V): V? {
        val oSize = size
        var hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(hash, key)
        }
        // For an existing key, the value is replaced in place and the old one is returned; size
        // and order stay unchanged.
        if (index >= 0) {
            val index2 = (index shl 1) + 1
            val oldValue = values[index2]
            values[index2] = value
            return oldValue as V?
        }
        val index2 = index.inv()
        // Full arrays grow to 4, then 8, then by half their size; for example, oSize 8 gives 12
        // hash slots and 24 value slots.
        if (oSize >= hashes.size) {
            val n = if (oSize >= 8) {
                oSize + (oSize shr 1)
            } else if (oSize >= 4) {
                8
            } else {
                4
            }

            hashes = hashes.copyOf(n)
            values = values.copyOf(n shl 1)

            // If size changed while the arrays were being copied, the map was modified
            // concurrently, so it throws instead of continuing.
            if (oSize != size) {
                throw ConcurrentModificationException()
            }
        }
        // Inserting before the end shifts later hashes one slot right and later key/value pairs
        // two slots right, which opens position index2.
        if (index2 < oSize) {
            hashes.copyInto(hashes, index2 + 1, index2, oSize)
            values.copyInto(values, (index2 + 1) shl 1, index2 shl 1, size shl 1)
        }
        // Writes only when size is unchanged and the slot fits; otherwise it falls through to the
        // throw below.
        if (oSize == size) {
            if (index2 < hashes.size) {
                hashes[index2] = hash
                values[index2 shl 1] = key
                values[(index2 shl 1) + 1] = value
                size++
                return null
            }
        }
        throw ConcurrentModificationException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false

        try {
            if (other is HashArrayMap<*, *>) {
                val otherMap = other as HashArrayMap<Any?, Any?>
                if (size != otherMap.size) {
                    return false
                }
                var i = 0
                while (i < size) {
                    val key = values[i shl 1]
                    val mine = values[(i shl 1) + 1]
                    val theirs = otherMap.get(key)
                    // get alone cannot tell a missing key from a null value, so a null value also
                    // requires the key to be found in the other map.
                    if (mine == null) {
                        if (theirs != null || (if (key == null) otherMap.indexOfNull() else otherMap.indexOf(key.hashCode(), key)) < 0) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                    i++
                }
            } else if (other is Map<*, *>) {
                // Any Map with the same entries compares equal; containsKey gives the same
                // null-value check as above.
                val otherMap = other as Map<Any?, Any?>
                if (size != otherMap.size) {
                    return false
                }
                var i = 0
                while (i < size) {
                    val key = values[i shl 1]
                    val mine = values[(i shl 1) + 1]
                    val theirs = otherMap[key]
                    if (mine == null) {
                        if (theirs != null || !otherMap.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                    i++
                }
            } else {
                return false
            }
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        var i = 0
        while (i < size) {
            val value = values[(i shl 1) + 1]
            // Each entry adds the value's hash xor its stored key hash (0 for a null key); summing
            // makes the result independent of entry order.
            result += (value?.hashCode() ?: 0) xor hashes[i]
            i += 1
        }
        return result
    }

    override fun toString(): String {
        val size = size
        if (size <= 0) {
            return "{}"
        }
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        var i = 0
        while (i < size) {
            if (i > 0) buffer.append(", ")
            val key = values[i shl 1]
            // The identity check against this avoids endless recursion when the map contains
            // itself as a key or value.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = values[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
            i++
        }
        buffer.append('}')
        return buffer.toString()
    }
}
