package app.database

import java.util.Comparator

/**
 * Every pair compares equal, so a stable sort keeps the input order.
 */
class EntryComparator<T> : Comparator<Entry> {
    // All entries share the same sort key, so they compare as equal
    override fun compare(entry1: Entry, entry2: Entry): Int =
        compareValues(0, 0)
}
