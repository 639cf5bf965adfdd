/*
 * Passes a consent choice to Chartboost as data-use consent objects. Do-not-sell requests use
 * CCPA, and all other requests set both GDPR and LGPD. Any exception, including a missing SDK
 * class, is logged and yields false.
 */
package consent3

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.privacy.model.CCPA
import com.chartboost.sdk.privacy.model.GDPR
import com.chartboost.sdk.privacy.model.LGPD
import logger.Logger2 as Logger
import mediation.MediationAdapter

internal class ChartboostConsent(
    override val logger: Logger,
    private val context: Context?,
) : MediationAdapter("Chartboost", logger) {
    override val name: String = "Chartboost"

    override fun applyConsent(value: Boolean, isDoNotSell: Boolean): Boolean = try {
        Class.forName("com.chartboost.sdk.Chartboost")
        // A null context throws here, so the call ends in the catch and returns false.
        val appContext = context!!
        if (isDoNotSell) setCcpaConsent(appContext, value) else {
            setGdprConsent(appContext, value)
            setLgpdConsent(appContext, value)
        }
        true
    } catch (error: Exception) {
        logError(error)
        false
    }

    companion object {
        fun setCcpaConsent(context: Context, value: Boolean) {
            Chartboost.addDataUseConsent(
                context,
                CCPA(if (value) CCPA.CCPA_CONSENT.OPT_IN_SALE else CCPA.CCPA_CONSENT.OPT_OUT_SALE)
            )
        }

        /**
         * Consent true selects behavioral use, while false still records a non-behavioral GDPR
         * consent rather than recording none.
         */
        fun setGdprConsent(context: Context, value: Boolean) {
            Chartboost.addDataUseConsent(
                context,
                GDPR(if (value) GDPR.GDPR_CONSENT.BEHAVIORAL else GDPR.GDPR_CONSENT.NON_BEHAVIORAL)
            )
        }

        fun setLgpdConsent(context: Context, value: Boolean) {
            Chartboost.addDataUseConsent(
                context,
                LGPD(value)
            )
        }
    }
}
