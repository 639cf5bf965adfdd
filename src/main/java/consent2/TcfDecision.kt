/*
 * Decides whether the TCF first layer must be shown. For model 2 and version 4, a settings-version
 * change that comes alone returns NONE at once. Otherwise the stored TCF timestamp plus 13 months
 * sets the resurface deadline, and the causes are checked in a fixed order, with each FIRST_LAYER
 * cause logged. isInverted just negates its argument.
 */
package consent2

import app.consent2.UiLayer
import dates.Timestamp
import storage.DeviceStorage
import java.util.Calendar
import logger.Logger2

internal class TcfDecision(private val logger: Logger2, private val deviceStorage: DeviceStorage) :
    TcfDecider {

    override fun decideLayer(
        legalBasisChanged: Boolean,
        vendorAdded: Boolean,
        isShowVersionChanged: Boolean,
        hasNoConsent: Boolean,
        firstLayerOnResurfaceTimePassed: Boolean,
        tcfVersion: Int,
        tcfModel: Int
    ): UiLayer {
        // The skip applies only when all five conditions hold. A legal-basis change or a new
        // vendor under the same model and version still falls through to FIRST_LAYER below.
        return if (
            tcfModel == 2 && tcfVersion == 4 &&
            isShowVersionChanged &&
            !legalBasisChanged &&
            !vendorAdded
        ) {
            UiLayer.NONE
        } else {
            val lastReshowTimestamp = deviceStorage.tcfTimestamp()
            // Without a stored TCF timestamp this is false, and the other branches decide.
            val reshowTimePassed = if (lastReshowTimestamp != null) {
                Timestamp(lastReshowTimestamp).let { time ->
                    Calendar.getInstance().run {
                        this.time = time.calendar.time
                        add(
                            Calendar.MONTH,
                            13
                        ) // Resurface CMP every 13 months
                        Timestamp().millis() > Timestamp(this).millis()
                    }
                }
            } else {
                false
            }

            when {
                isShowVersionChanged -> {
                    logger.debug("SHOW_CMP cause: Settings version has changed", null)
                    UiLayer.FIRST_LAYER
                }
                hasNoConsent -> {
                    logger.debug("SHOW_CMP cause: [TCF] This user has not yet provided consent (not even on GDPR services)", null)
                    UiLayer.FIRST_LAYER
                }
                legalBasisChanged -> {
                    logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and selected vendors include undisclosed or changes in their declared Legal Basis", null)
                    UiLayer.FIRST_LAYER
                }
                vendorAdded -> {
                    logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", null)
                    UiLayer.FIRST_LAYER
                }
                // Elapsed time alone is not enough: the caller's resurface flag must also be on,
                // and the 13 months must be strictly past.
                firstLayerOnResurfaceTimePassed && reshowTimePassed -> {
                    logger.debug("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled configured time has passed", null)
                    UiLayer.FIRST_LAYER
                }
                else -> UiLayer.NONE
            }
        }
    }

    override fun isInverted(hasConsentLocal: Boolean) = !hasConsentLocal
}
