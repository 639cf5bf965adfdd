/*
 * Callback that does nothing, used where a finish handler is required.
 */
package arcade

internal object EmptyAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
