/*
 * Always returns AppInstanceInfo.BOTH, whatever state the owning controller is in.
 */
package app.consent3

internal class ResolveBothType(private val owner: BannerController) : () -> AppInstanceInfo {
    override fun invoke(): AppInstanceInfo = AppInstanceInfo.BOTH
}
