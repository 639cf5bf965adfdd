/*
 * A no-op callback: invoking it does nothing and returns Unit.
 */
package app.gamedetails

object UnitActionLambda : () -> Unit {
    override fun invoke() {}
}
