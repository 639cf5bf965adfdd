/*
 * One-off signal the search store publishes from its load-path error handling.
 */
package search3

sealed class SearchEffect {
    object Finished : SearchEffect()
}
