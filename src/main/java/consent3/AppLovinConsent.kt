/*
 * Passes a consent choice to the AppLovin privacy settings, returning true on success, or logging
 * and returning false when the SDK class is absent or any call throws.
 */
package consent3

import android.content.Context
import com.applovin.sdk.AppLovinPrivacySettings
import logger.Logger2 as Logger
import mediation.MediationAdapter

internal class AppLovinConsent(
    override val logger: Logger,
    private val context: Context?,
) : MediationAdapter("App Lovin", logger) {
    override val name: String = "App Lovin"

    override fun applyConsent(value: Boolean, isDoNotSell: Boolean): Boolean = try {
        Class.forName("com.applovin.sdk.AppLovinPrivacySettings")
        // Do-not-sell is the inverse of consent: value true stores do-not-sell false.
        if (isDoNotSell) AppLovinPrivacySettings.setDoNotSell(!value, context)
        else AppLovinPrivacySettings.setHasUserConsent(value, context)
        true
    } catch (error: Exception) {
        logError(error)
        false
    }
}
