/*
 * Declares the TCF operations used elsewhere: showing layers and saving decisions per
 * ConsentLayer, changing language, and read-only state flags. It also covers loading settings and
 * the vendor list. Loading reports through a success callback or an SdkException handler instead
 * of a return value.
 */
package tcf

import app.consent3.RunCallbackAction
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import consent.error.SdkException
import decisions.TcfDecisions as ConsentDecision

interface TcfFacade {
    fun setLayer(consentLayer: ConsentLayer)

    val tcfData: TCFData?

    val isReady: Boolean

    fun setLanguage(lang: String)

    val isInitialized: Boolean

    val version: Int

    val isGdprApplies: Boolean

    fun showLayer(consentLayer: ConsentLayer)

    val status: Int

    fun loadSettings(
        language: String,
        callback: RunCallbackAction,
        onError: (SdkException) -> Unit
    )

    fun loadGvl(
        language: String,
        callback: () -> Unit,
        onError: (SdkException) -> Unit
    )

    val isLoaded: Boolean

    fun saveDecision(consentDecision: ConsentDecision, consentLayer: ConsentLayer)

    fun hasConsent(): Boolean
}
