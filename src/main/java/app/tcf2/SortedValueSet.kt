/*
 * Wraps a TreeSet, so the values stay ascending and free of duplicates.
 */
package app.tcf2

import java.util.TreeSet

class SortedValueSet<T : Comparable<T>> {
    val values = TreeSet<T>()
}
