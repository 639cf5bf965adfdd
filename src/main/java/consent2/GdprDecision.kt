/*
 * Decides whether the GDPR first layer must be shown from the revocation flag and reshow months in
 * ConsentData, the stored GDPR timestamp and a version-change flag. A missing stored timestamp
 * counts as no consent and also turns off the reshow check. isRevoked repeats the first decision
 * branch so callers can test revocation on its own.
 */
package consent2

import app.consent2.UiLayer
import storage.DeviceStorage
import logger.Logger2
import seltenia.ConsentData
import dates.Timestamp
import java.util.Calendar

internal class GdprDecision(private val logger: Logger2, private val deviceStorage: DeviceStorage) :
    GdprDecider {

    override fun decideLayer(
        consentData: ConsentData?,
        isShowVersionChanged: Boolean,
        isSelteNia: Boolean
    ): UiLayer {
        val revocationByVendor = consentData?.revocationByVendor ?: false
        val firstLayerOption = hasNoConsent
        val reshowMonths = consentData?.reshowMonths
        val lastReshowTimestamp = deviceStorage.gdprTimestamp()
        // Adds reshowMonths to the stored time with Calendar, which clamps the day: a day-31
        // timestamp plus one month lands on the last day of a shorter month. The current time must
        // be strictly later than the result.
        val reshowTimePassed = if (reshowMonths != null && lastReshowTimestamp != null) {
            Timestamp(lastReshowTimestamp).let { time ->
                Calendar.getInstance().run {
                    this.time = time.calendar.time
                    add(Calendar.MONTH, reshowMonths)
                    Timestamp().millis() > Timestamp(this).millis()
                }
            }
        } else {
            false
        }
        val showFirstLayerOnVersionChange = isShowVersionChanged

        val layer = when {
            // Revocation is checked first, so a revoked, non-SelteNia user gets NONE even when no
            // consent is stored.
            revocationByVendor && !isSelteNia -> {
                UiLayer.NONE
            }
            firstLayerOption -> {
                logger.debug("SHOW_CMP cause: [GDPR] This user has not yet provided consent", null)
                UiLayer.FIRST_LAYER
            }
            reshowTimePassed -> {
                logger.debug("SHOW_CMP cause: [GDPR] The 'Reshow GDPR CMP' option is enabled and the configured time has passed", null)
                UiLayer.FIRST_LAYER
            }
            showFirstLayerOnVersionChange -> {
                logger.debug("SHOW_CMP cause: Settings version has changed", null)
                UiLayer.FIRST_LAYER
            }
            else -> {
                UiLayer.NONE
            }
        }

        return layer
    }

    override fun isRevoked(consentData: ConsentData?, isSelteNia: Boolean): Boolean {
        val revocationByVendor = consentData?.revocationByVendor ?: false
        return revocationByVendor && !isSelteNia
    }


    override val hasNoConsent: Boolean
        get() = deviceStorage.gdprTimestamp() == null
}
