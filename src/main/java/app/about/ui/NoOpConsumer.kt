/*
 * Holds a callback that accepts any value and does nothing.
 */
package app.about.ui

object NoOpConsumer {
    val INSTANCE: (Any) -> Unit = {}
}
