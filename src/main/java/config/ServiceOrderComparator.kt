package config

import seltenia.LanguageEntry

/// Orders entries by their sort key
internal class ServiceOrderComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Both arguments must be LanguageEntry; anything else throws ClassCastException.
        return compareValues((o1 as LanguageEntry).sortKey, (o2 as LanguageEntry).sortKey)
    }
}
