/*
 * Passes a consent choice to IronSource, logging and returning false if the SDK class is absent or
 * a call throws.
 */
package consent3

import com.ironsource.mediationsdk.IronSource
import logger.Logger2 as Logger
import mediation.MediationAdapter

internal class IronSourceConsent(
    override val logger: Logger,
) : MediationAdapter("Iron Source", logger) {
    override val name: String = "Iron Source"

    override fun applyConsent(value: Boolean, isDoNotSell: Boolean): Boolean = try {
        Class.forName("com.ironsource.mediationsdk.IronSource")
        // The do_not_sell metadata is the inverted value as text, so consent true sends "false".
        if (isDoNotSell) IronSource.setMetaData("do_not_sell", (!value).toString()) else IronSource.setConsent(value)
        true
    } catch (error: Exception) {
        logError(error)
        false
    }
}
