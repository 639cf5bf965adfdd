/*
 * Once the vendor list repository arrives, picks the language from extended settings data d. The
 * value is kept if its uppercase form is supported, otherwise findLanguage maps it, with "en" as
 * the fallback. It then loads the GVL in that language, with an ApplyChangesAction for success and
 * onError for failure.
 */
package tcf

import app.tcf.TcfVendorListRepository
import app.tcf2.TcfLanguages
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import consent.error.SdkException

internal class InitTcfAction(
    private val controller: TcfController,
    private val onError: (SdkException) -> Unit,
    private val settings: TCF2Settings,
    private val tcf: StorageTCF,
    private val callback: () -> Unit
) : Function1<TcfVendorListRepository, Unit> {
    override fun invoke(gvl: TcfVendorListRepository) {

        // Extended settings data must be non-null, or the !! throws before loading starts.
        val language = controller.settingsService.getExtendedSettings()?.data!!.d.let {
            if (TcfLanguages.supportedLanguages.contains(it.uppercase())) it
            else TcfLanguages.findLanguage(it) ?: "en"
        }

        controller.loadGvlInternal(
            language, ApplyChangesAction(
                controller,
                gvl,
                settings,
                tcf,
                callback
            ), onError
        )
    }
}
