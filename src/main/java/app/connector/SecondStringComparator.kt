/*
 * Orders strings with compareValues: negative, zero or positive for less, equal or greater.
 */
package app.connector

import kotlin.comparisons.compareValues as compareStrings
import java.util.Comparator

class SecondStringComparator<T> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareStrings(o1, o2)
    }
}
