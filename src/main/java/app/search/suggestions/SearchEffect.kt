/*
 * Data-free effect that the suggestions store publishes when a fetch fails.
 */
package app.search.suggestions

sealed class SearchEffect {
    object Failed : SearchEffect()
}
