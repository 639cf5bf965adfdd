package app.tcf

import java.util.Comparator

/**
 * Orders String keys numerically, so "9" sorts before "10".
 */
class VendorIdComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return (first as String).toInt().compareTo((second as String).toInt())
    }
}
