/*
 * Supplies cookie-information labels from the settings store and builds cookie information on a
 * background task. fetchCookieInfo combines the TCF purposes, the disclosures fetched for the
 * given URL and the labels through CookieInformationBuilder. It then sends the result to
 * onComplete, or a failure to onError, through dispatchMain.
 */
package app.cookie.info

import app.cookie.ui.DismissCallbackAdapter
import app.cookie.ui.ListResultCallback
import com.usercentrics.tcf.core.model.gvl.Purpose
import consent.state.SettingsStore
import seltenia.SelteNiaCookieInformationLabels
import dispatch.Dispatcher

internal class CookieInformationService(
    private val dispatcher: Dispatcher,
    private val tcfService: TcfService,
    private val cookieInfoRepository: CookieInfoRepository,
    private val settingsLegacy: SettingsStore
) : CookieInformationSource {
    override fun getCookieInfo(): SelteNiaCookieInformationLabels? {
        return settingsLegacy.getState().ui?.labels?.cookieInformation
    }

    override fun fetchCookieInfo(
        cookieInfoURL: String,
        onError: DismissCallbackAdapter,
        onComplete: ListResultCallback
    ) {
        val task = dispatcher.dispatch {
            // The vendor list is required here even when declarations later supply the purposes; a
            // null list throws inside the task.
            val vendorList = tcfService.getVendorList()!!
            val declarations = tcfService.getDeclarations()
            // Declarations take precedence over the vendor list, even when their purposes are missing
            val purposes: Map<String, Purpose>? =
                if (declarations != null) {
                    declarations.a
                } else {
                    vendorList.f
                }
            val disclosures = cookieInfoRepository.getDisclosures(cookieInfoURL)
            // Labels are read from the store when the task runs, not when fetchCookieInfo is
            // called.
            val labels = getCookieInfo()!!
            val purposesNonNull = purposes ?: emptyMap()
            CookieInformationBuilder(disclosures, labels, purposesNonNull).build()
        }

        task.onSuccess { completeResult ->
            dispatcher.dispatchMain {
                onComplete(completeResult)
            }
        }

        // onError receives no details about the failure and runs through the main dispatch, like
        // the success path.
        task.onFailure {
            dispatcher.dispatchMain {
                onError()
            }
        }
    }
}
