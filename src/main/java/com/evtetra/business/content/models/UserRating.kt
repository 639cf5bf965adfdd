package com.evtetra.business.content.models

/**
 * User's rating information
 */
data class UserRating(
    val ratingAverage: Float? = null,
    val ratingCount: Int? = null,
    val givenScore: Int? = null
) {
    /**
     * Create a copy with updated givenScore
     */
    fun withGivenScore(givenScore: Int?): UserRating {
        // Only givenScore changes; ratingAverage and ratingCount stay as they are, and null clears
        // the score.
        return copy(givenScore = givenScore)
    }
}
