/*
 * Wraps a no-argument lambda as a function object that runs it when invoked.
 */
package app.articlecard

class ActionWrapper(
    val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
