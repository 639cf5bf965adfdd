/*
 * Turns package-installer outcomes into analytics events and a boolean callback. Each of the three
 * listener events prints a message and dispatches a purchase-result event for the held article,
 * using Success, Failed or Cancel to match the outcome. Only after that does it call the callback,
 * which receives true only on success.
 */
package app.subscription

import app.analytics.AnalyticsTracker
import app.analytics.AppUtils
import evtetra.artifact.rendering.ui.model.ArticleModel
import platform.FailureReason
import platform.PackageInstaller

class PackageInstallListener(
    private val callback: (Boolean) -> Unit,
    val article: ArticleModel
) : PackageInstaller.Listener {
    override fun onSuccess() {
        println("Package Installed Success")
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().
            trackPurchaseResult(AnalyticsTracker.AuthResult.Success, article))
        callback(true)
    }

    /**
     * failureReason may be null, and the safe call then prints the text null instead of throwing.
     */
    override fun onFailed(failureReason: FailureReason?) {
        println("Package Installed Failed  " + failureReason?.name)
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().
            trackPurchaseResult(AnalyticsTracker.AuthResult.Failed, article))
        callback(false)
    }

    override fun onCanceled() {
        println("Package Installed Canceled")
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().
            trackPurchaseResult(AnalyticsTracker.AuthResult.Cancel, article))
        callback(false)
    }
}
