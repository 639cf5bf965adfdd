/*
 * Defines the two actions the recent-search store reduces: Load and Clear.
 */
package search2

sealed class Action {
    object Load : Action()
    object Clear : Action()
}
