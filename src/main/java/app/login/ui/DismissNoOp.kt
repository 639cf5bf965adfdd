/*
 * A shared callback that does nothing when invoked, used as a dismiss handler.
 */
package app.login.ui

object DismissNoOp : () -> Unit {
    override fun invoke() {}
}
