/*
 * Wraps a dismiss callback in a new lambda that only forwards to it.
 */
package app.normeno

fun createDismissAction(onDismiss: () -> Unit): () -> Unit {
    return {
        onDismiss()
    }
}
