/*
 * A stateless callback object that ignores every call made to it.
 */
package arcade

object NoOpButtonAction : () -> Unit {
    override fun invoke() {
    }
}
