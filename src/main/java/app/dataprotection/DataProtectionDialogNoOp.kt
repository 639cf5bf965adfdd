/*
 * Function object whose invoke does nothing, usable as a callback.
 */
package app.dataprotection

object DataProtectionDialogNoOp : () -> Unit {
    override fun invoke() {
//Do Nothing
    }
}
