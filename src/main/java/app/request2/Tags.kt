package app.request2

/**
 * Tags keyed by their class.
 */
class Tags internal constructor(private val tags: Map<Class<*>, Any>) {

    /**
     * Two Tags are equal when their class-keyed maps hold equal entries.
     */
    override fun equals(other: Any?) = this === other || other is Tags && tags == other.tags

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        /** An empty tag map. */
        @JvmField val EMPTY: Tags = Tags(emptyMap())
    }
}
