/*
 * Tears down the banner: clears the toggle store, dismisses the dialog, and then sets every banner
 * reference on the controller to null.
 */
package app.consent3

internal class DismissDialogAction(private val owner: BannerController) : () -> Unit {
    override fun invoke() {
        owner.toggleStore?.clear()
        owner.dialog?.dismiss()
        owner.toggleStore = null
        owner.dialog = null
        owner.bannerContainer = null
        owner.bannerLayout = null
    }
}
