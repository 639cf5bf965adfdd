/*
 * TcfService has two kinds of calls: initialize and loadGVL report their outcome through callbacks
 * and pass failures to an SdkException handler, while the rest return their result directly. Which
 * calls depend on an earlier initialize is left to implementations.
 */
package tcf

import callbacks.InitCallback
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import consent.error.SdkException
import decisions.TcfDecisions
import listeners.LanguageChangeCallback

/**
 * The TCF side of the consent module: the consent model, its TC string and the choices that
 * change them.
 */
interface TcfService {
    /**
     * callback may be null. InitSuccessHandler shows the success path: the vendors stored with the
     * TC string are handed to the controller before onInitialized is called.
     */
    fun initialize(settingsId: String, callback: InitCallback?, onFailure: (SdkException) -> Unit)

    fun loadGVL(language: String, callback: LanguageChangeCallback?, onError: (SdkException) -> Unit)

    fun getTcf(): TCFData

    fun acceptAllDisclosed(fromLayer: ConsentLayer)

    fun denyAllDisclosed(fromLayer: ConsentLayer)

    fun updateChoices(decisions: TcfDecisions, fromLayer: ConsentLayer)

    fun storeTcStringValues(tcString: String)

    fun isGdprApplicable(): Boolean

    fun isTcfOptionEnabled(): Boolean

    fun getTCStringVersion(): Int

    fun getSettingsPolicyVersion(): Int

    fun hasOutdatedVendorConsents(): Boolean

    fun shouldOptInVendors(): Boolean

    fun checkAndResetTcf(): Boolean
}
