package app.tcf2

import java.util.TreeSet

/**
 * A TC string bit vector (purposes, special features, vendors...): the set of ids whose bit is 1.
 * bitLength is the number of bits the vector took in the string it was decoded from.
 */
class ConsentVector {

    val bitMap = TreeSet<Int>()
    var bitLength = 0
        private set

    fun has(id: Int): Boolean = bitMap.contains(id)

    fun contains(id: Int): Boolean = has(id)

    fun set(id: Int) {
        bitMap.add(id)
        bitLength = 0
    }

    fun add(id: Int) = set(id)

    fun unset(id: Int) {
        bitMap.remove(id)
        bitLength = 0
    }

    fun setAll(ids: Collection<Int>) = ids.forEach { set(it) }

    fun unsetAll(ids: Collection<Int>) = ids.forEach { unset(it) }

    fun getMaxId(): Int = if (bitMap.isEmpty()) 0 else bitMap.last()

    fun setEndIndex(endIndex: Int) {
        bitLength = endIndex
    }

    /** Calls action(bit, id) for every id from 1 to getMaxId(). */
    fun forEachEntry(action: (Boolean, Int) -> Unit) {
        for (id in 1..getMaxId()) {
            action(has(id), id)
        }
    }
}
