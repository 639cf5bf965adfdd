/*
 * Chooses whether to show the first consent layer under CCPA, reading the opt-out flag from
 * CcpaState and the last reshow day from DeviceStorage. decideLayer only reads these sources and
 * writes debug logs, reset hands off to CcpaState, and clear does nothing.
 */
package consent2

import app.consent2.UiLayer
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import consent2.FrameworkMessage as ClientHeaderBuilder
import dates.Timestamp
import privacy.CcpaState
import storage.DeviceStorage
import logger.Logger2

internal class CcpaDecision(private val logger: Logger2, private val deviceStorage: DeviceStorage, private val ccpa: CcpaState) : CcpaDecider {

    override fun decideLayer(
        decision: CCPASettings?,
        isShowVersionChanged: Boolean,
        logPrefix: String?
    ): UiLayer {
        val status = ccpa.getCcpaData().optedOut
        val lastReshowTimestamp = deviceStorage.ccpaTimestamp()
        // True only when storage holds no CCPA timestamp, so any stored timestamp turns off the
        // first-initialization branch below.
        val consentGiven = lastReshowTimestamp == null
        val showFirstLayerOnInit = decision?.j ?: false
        val reshowTime = decision?.k
        val showFirstLayerOnVersionChange = isShowVersionChanged
        // Strictly more days than reshowTime must have passed. With last day index 100, now 131
        // and reshowTime 30, 31 > 30 gives a reshow, while now 130 gives 30 and no reshow. Both
        // values must be non-null.
        val reshowRequired = reshowTime != null && lastReshowTimestamp != null && Timestamp()
            .dayIndex.let { now ->
                Timestamp(lastReshowTimestamp)
                    .dayIndex.let { last -> now - last > reshowTime }
            }

        val layer = when {
            // Branch order matters: a version change wins even over optedOut false. Only optedOut
            // false returns NONE at once, while true or null falls through to the later checks.
            showFirstLayerOnVersionChange -> {
                logger.debug("SHOW_CMP cause: Settings version has changed", null)
                UiLayer.FIRST_LAYER
            }
            status == false -> {
                UiLayer.NONE
            }
            consentGiven && showFirstLayerOnInit -> {
                logger.debug(ClientHeaderBuilder.format("SHOW_CMP cause: [##us_framework##] The 'Show CMP on first time visit' option is enabled and it is the first initialization", logPrefix), null)
                UiLayer.FIRST_LAYER
            }
            reshowRequired -> {
                logger.debug(ClientHeaderBuilder.format("SHOW_CMP cause: [##us_framework##] The 'Reshow ##us_framework## CMP' configured time has passed", logPrefix), null)
                UiLayer.FIRST_LAYER
            }
            else -> {
                UiLayer.NONE
            }
        }

        return layer
    }

    override fun reset() {
        ccpa.reset()
    }

    override fun clear() {

    }
}
