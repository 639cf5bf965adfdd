/*
 * Wraps a read-only map from string keys to Entry values, iterable as key/entry pairs and compared
 * and hashed by that map alone. ParametersBuilder copies an existing instance's entries into its
 * own LinkedHashMap, so changes to the builder leave the source Parameters unchanged.
 */
package app.request2

class Parameters internal constructor(internal val entries: Map<String, Entry>) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    override fun iterator(): Iterator<Pair<String, Entry>> {
        // Builds a fresh list of pairs on each call, so iterating cannot modify the map.
        return entries.map { it.toPair() }.iterator()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Parameters && entries == other.entries)
    }

    override fun hashCode(): Int = entries.hashCode()

    override fun toString(): String = "Parameters(entries=$entries)"

    /** An entry that holds no state, so all entries are equal. */
    class Entry {

        override fun equals(other: Any?): Boolean = this === other || other is Entry

        override fun hashCode(): Int = 0

        override fun toString(): String = "Entry(value=null, memoryCacheKey=null)"
    }

    class ParametersBuilder(parameters: Parameters) {

        val entries: LinkedHashMap<String, Parameters.Entry> = LinkedHashMap(parameters.entries)
    }

    companion object {
        /** An empty parameters instance. */
        @JvmField val EMPTY = Parameters(emptyMap())
    }
}
