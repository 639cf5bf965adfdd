// Stand-in for the Usercentrics consent SDK's core (not served): it builds the SDK parts that stand in the
// tree (the TCF controller, its device storage and vendor-list services) around the settings and the global
// vendor list, which it keeps as local files (res/raw/uc_settings.json, uc_vendorlist.json), and keeps the
// services' consents.
package com.usercentrics.sdk

import acm.AdditionalConsentModeService
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import app.consent.vendors.DeclarationsService
import app.consent.vendors.VendorListService
import app.consent2.UiLayer
import app.consent3.InteractionMode
import app.consent3.UsercentricsConsentUserResponse
import app.core.BooleanState
import app.json.JsonDefaults
import app.json.JsonParser2
import app.location.LocationProvider
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import consent.state.Sha256IdGenerator
import consent2.TcfDecision
import consentmodel.ConsentUpdateReason
import consents.ConsentsService
import decisions.PurposeDecision
import decisions.TcfDecisions
import dispatch.AccessLockImpl
import dispatch.Dispatcher
import etag.cache.EtagCacheStorage
import filestorage.CacheFileStorage
import gvlrepository.VendorListRepositoryImpl
import http.HttpResult
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import logger.ConsoleLogger
import logger.ConsolePrinter
import ro.orange.games.R
import settings.ExtendedSettings
import settings.SettingsService
import storage.DeviceStorageImpl
import storage.SharedPreferencesStorage
import storage.StorageKeys
import tcf.ConsentLayer
import tcf.TcfController
import tcf.api.DeclarationsSource
import tcf.api.VendorListSource
import ui.vector.StorageContext

internal class UsercentricsSDKImpl(private val context: Context, private val options: UsercentricsOptions) :
    UsercentricsSDK(), SettingsService, ConsentsService, LocationProvider, AdditionalConsentModeService,
    VendorListSource, DeclarationsSource {

    private val logger = ConsoleLogger(options.loggerLevel, ConsolePrinter())
    private val dispatcher = Dispatcher(Dispatchers.Main, Dispatchers.IO)
    private val sdkStorage = SharedPreferencesStorage(context.getSharedPreferences("usercentrics", Context.MODE_PRIVATE))
    // The IAB TCF keys go to the app's default preferences, where other SDKs read them.
    private val storage = DeviceStorageImpl(
        StorageContext(sdkStorage, SharedPreferencesStorage(PreferenceManager.getDefaultSharedPreferences(context))),
        logger, 1, emptyList(), JsonParser2()
    )
    private val etagCache = EtagCacheStorage(CacheFileStorage(File(context.cacheDir, "usercentrics")), dispatcher)
    private val tcf = TcfController(
        logger, this, storage, this, this, this,
        VendorListRepositoryImpl(
            VendorListService(this, JsonParser2(), logger, etagCache, BooleanState()),
            DeclarationsService(this, JsonParser2(), logger, etagCache, BooleanState()),
            dispatcher
        ),
        dispatcher, AccessLockImpl()
    )
    private var settings: ExtendedSettings? = null
    private var location = UsercentricsLocation(Locale.getDefault().country, "")
    private var serviceConsents: Map<String, Boolean> = emptyMap()
    private var loaded: Result<Unit>? = null
    private val waiting = ArrayList<(Result<Unit>) -> Unit>()
    private val consentsKey = StorageKeys.SETTINGS_PATTERN.text + options.settingsId
    private val serviceConsentsSerializer = MapSerializer(String.serializer(), Boolean.serializer())

    init {
        dispatcher.dispatch { loadSettings(options.settingsId, options.version, options.defaultLanguage) }
            .whenSucceeded { tcf.initialize(options.settingsId, { finish(Result.success(Unit)) }, { finish(Result.failure(it)) }) }
            .whenFailed { finish(Result.failure(it)) }
    }

    /** Runs [block] with the outcome of loading the settings and the vendor list, now or once known. */
    @Synchronized
    fun whenLoaded(block: (Result<Unit>) -> Unit) {
        loaded?.let(block) ?: waiting.add(block)
    }

    @Synchronized
    private fun finish(result: Result<Unit>) {
        result.exceptionOrNull()?.let { logger.error("Usercentrics failed to initialize", it) }
        loaded = result
        waiting.forEach { it(result) }
        waiting.clear()
    }

    /** The first layer is due while the user has given no TCF consent on this device. */
    fun readyStatus(): UsercentricsReadyStatus {
        val layer = TcfDecision(logger, storage).decideLayer(
            false, false, false, storage.tcfTimestamp() == null, false,
            tcf.getTCStringVersion(), tcf.getSettingsPolicyVersion()
        )
        return UsercentricsReadyStatus(layer != UiLayer.NONE, consents())
    }

    /** The settings' texts for the layers. */
    fun labels(): TCF2Settings = settings?.data?.t ?: TCF2Settings()

    /** The TCF data (purposes, vendors, TC string) as the controller builds it, on the main thread. */
    fun tcfData(block: (TCFData) -> Unit) {
        dispatcher.dispatch { tcf.getTcf() }.whenSucceeded { data -> Handler(Looper.getMainLooper()).post { block(data) } }
    }

    fun consents(): List<UsercentricsServiceConsent> =
        settings?.services.orEmpty().map { UsercentricsServiceConsent(it.templateId, serviceConsents[it.templateId] ?: false, it.dataProcessor) }

    /** Every service and TCF purpose and vendor granted (or refused, with [granted] false) on [layer]. */
    fun decideAll(granted: Boolean, layer: ConsentLayer): UsercentricsConsentUserResponse {
        serviceConsents = settings?.services.orEmpty().associate { it.templateId to granted }
        if (granted) tcf.acceptAllDisclosed(layer) else tcf.denyAllDisclosed(layer)
        return response(if (granted) InteractionMode.ACCEPT_ALL else InteractionMode.DENY_ALL)
    }

    /** The second layer's choice: each TCF purpose (by id) and each service (by template id). */
    fun save(purposes: Map<Int, Boolean>, services: Map<String, Boolean>): UsercentricsConsentUserResponse {
        serviceConsents = services
        tcf.updateChoices(
            TcfDecisions(purposes.map { PurposeDecision(it.value, it.key, null) }, null, null, null),
            ConsentLayer.SECOND_LAYER
        )
        return response(InteractionMode.GRANULAR)
    }

    private fun response(interaction: InteractionMode) =
        UsercentricsConsentUserResponse(interaction, consents(), controllerId())

    /** The id the user's consents are kept under, made on the first choice. */
    private fun controllerId(): String =
        sdkStorage.getString(CONTROLLER_ID, null)
            ?: Sha256IdGenerator().newSessionId().also { sdkStorage.putString(CONTROLLER_ID, it) }

    override fun track(event: UsercentricsAnalyticsEventType) = logger.debug("Usercentrics event: $event", null)

    override fun getExtendedSettings(): ExtendedSettings? = settings

    override fun loadSettings(settingsId: String, jsonFileVersion: String, jsonFileLanguage: String) {
        val data = JsonDefaults.json.decodeFromString(UsercentricsSettings.serializer(), read(R.raw.uc_settings))
        settings = ExtendedSettings(data, data.consentTemplates)
        serviceConsents = sdkStorage.getString(consentsKey, null)
            ?.let { JsonDefaults.json.decodeFromString(serviceConsentsSerializer, it) }.orEmpty()
    }

    override fun storeConsents(reason: ConsentUpdateReason) {
        sdkStorage.putString(consentsKey, JsonDefaults.json.encodeToString(serviceConsentsSerializer, serviceConsents))
        sdkStorage.put(StorageKeys.GDPR_TIMESTAMP.text, System.currentTimeMillis())
    }

    override fun getLocation(): UsercentricsLocation = location

    override fun getCountryCode(): String = location.countryCode

    override fun saveLocation(countryCode: String, regionCode: String, stateCode: String) {
        location = UsercentricsLocation(countryCode, regionCode)
    }

    /** Additional Consent Mode is off in these settings: no ad tech providers, an empty AC string. */
    override fun getAdTechProviders(): List<AdTechProvider>? = null

    override fun getAcString(): String = ""

    override fun requestVendorList(headers: Map<String, String>) = HttpResult(read(R.raw.uc_vendorlist), 200, emptyMap())

    /** The declarations (purposes, features, stacks) in [language]: the vendor list's own, in English. */
    override fun requestDeclarations(language: String, headers: Map<String, String>) =
        HttpResult(read(R.raw.uc_vendorlist), 200, emptyMap())

    private fun read(resource: Int): String = context.resources.openRawResource(resource).use { it.reader().readText() }

    private companion object {
        const val CONTROLLER_ID = "controller_id"
    }
}
