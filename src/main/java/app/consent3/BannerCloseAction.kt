/*
 * Closes the SDK controller, then gives the banner's result callback the value z returns for that
 * close result.
 */
package app.consent3

internal class BannerCloseAction(private val owner: BannerController) : () -> Unit {
    override fun invoke() {
        val result = owner.sdkData.controller.close()
        owner.resultCallback.onResult(androidx.appcompat.widget.p_2.z(result))
    }
}
