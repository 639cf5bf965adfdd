/*
 * A shared callback object whose invocation does nothing at all.
 */
package arcade

object NoOpArticleAction : () -> Unit {
    override fun invoke() {
    }
}
