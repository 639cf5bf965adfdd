package mediation

import consent.dto.MediationGranularConsent
import logger.Logger2

/**
 * Passes the user's consent on to one third-party SDK (ads, analytics). Each apply returns
 * whether the SDK took it; an SDK that isn't in the app reports false.
 */
abstract class MediationAdapter(private val tag: String, open val logger: Logger2) {
    abstract val name: String

    /** The SDK's service template id in the consent settings, when it has one. */
    open val adapterId: Int? = null

    /** isDoNotSell: value is the CCPA answer (true: sale allowed) instead of the GDPR consent. */
    abstract fun applyConsent(value: Boolean, isDoNotSell: Boolean): Boolean

    /** SDKs without per-purpose (Google Consent Mode) settings take no granular consent. */
    open fun applyGranularConsent(granularConsent: MediationGranularConsent): Boolean = false

    protected fun logError(error: Throwable) {
        logger.error("$tag: unable to apply the consent", error)
    }
}
