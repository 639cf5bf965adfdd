/*
 * Holds four nullable counts as mutable properties, with equality, hashing and text output written
 * by hand over all four. Two instances are equal when each pair of counts matches, and null
 * matches only null.
 */
package evtetra.artifact.rendering.ui.model

class Statistics {
    var popularity: Int? = null
    var estimatedRecentCount: Int? = null
    var estimatedTotalCount: Int? = null
    var audiobookCount: Int? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Statistics) return false

        if (popularity != other.popularity) return false
        if (estimatedRecentCount != other.estimatedRecentCount) return false
        if (estimatedTotalCount != other.estimatedTotalCount) return false
        if (audiobookCount != other.audiobookCount) return false

        return true
    }

    /**
     * Folds the counts with multiplier 31, with null adding 0. For example, popularity 1 with the
     * rest null gives 1·31³ = 29791.
     */
    override fun hashCode(): Int {
        var result = popularity?.hashCode() ?: 0
        result = 31 * result + (estimatedRecentCount?.hashCode() ?: 0)
        result = 31 * result + (estimatedTotalCount?.hashCode() ?: 0)
        result = 31 * result + (audiobookCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Statistics(popularity=$popularity, estimatedRecentCount=$estimatedRecentCount, estimatedTotalCount=$estimatedTotalCount, audiobookCount=$audiobookCount)"
    }
}
