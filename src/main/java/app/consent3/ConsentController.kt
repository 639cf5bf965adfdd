/*
 * Keeps the UI controller, optional storage, an id and a logger as properties, and builds one
 * ConsentFacade from the remaining services when constructed.
 */
package app.consent3

import acm.AdditionalConsentModeService
import privacy.CcpaState
import dispatch.Dispatcher
import consent.state.SettingsStore
import logger.Logger2
import tcf.TcfFacade
import nv.ConsentFacade
import sw.SettingsService
import app.consent2.ConsentStorage
import zw.TranslationService

class ConsentController(
    val usercentricsSDK: ConsentUiController,
    val storage: ConsentStorage?,
    val controllerId: String,
    val logger: Logger2,
    settingsService: SettingsService,
    translationService: TranslationService,
    ccpaInstance: CcpaState,
    settingsLegacy: SettingsStore,
    tcfInstance: TcfFacade,
    additionalConsentModeService: AdditionalConsentModeService,
    dispatcher: Dispatcher,
) {
    /**
     * The other constructor services are not stored as properties and are used only here; a null
     * storage is passed to the facade as it is.
     */
    val consentFacade: ConsentFacade = ConsentFacade(
        settingsService,
        settingsLegacy,
        translationService,
        tcfInstance,
        ccpaInstance,
        additionalConsentModeService,
        storage,
        dispatcher,
    )
}
