/*
 * Closed set of two data-free search events: Idle and Clear.
 */
package app.search.events

sealed class SearchEvent {
    object Idle : SearchEvent()
    object Clear : SearchEvent()
}
