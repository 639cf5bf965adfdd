/*
 * Contract for choosing the CCPA consent UI layer and for resetting or clearing its state.
 */
package consent2

import app.consent2.UiLayer
import com.usercentrics.sdk.v2.settings.data.CCPASettings

interface CcpaDecider {
    fun reset()
    fun clear()
    fun decideLayer(
        decision: CCPASettings?,
        isShowVersionChanged: Boolean,
        logPrefix: String?
    ): UiLayer
}
