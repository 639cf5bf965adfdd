/*
 * Wires the SDK's services as lazily built holders and serves them through the ServiceLocator
 * interface. Each Lazy runs its provider on the first read of value, so no holder value is built
 * at construction. Values are built in the order of first reads, and providers reach other holders
 * through this locator. initialize stops the RefreshScheduler, while reset switches the EtagCache
 * identifier, restarts that scheduler, refreshes billing and flushes the consents buffer. Some
 * getters return a holder uncast; others return its cast value.
 */
package app.core

import android.content.Context
import app.consent.buffer.ConsentsBufferWriter
import app.consent2.Region
import com.usercentrics.sdk.UsercentricsOptions
import security.SecurityProvider
import dispatch.Dispatcher
import app.json.JsonParser2
import etag.cache.EtagCache
import billing.BillingService
import tracking.TrackingService
import util.JsonHelper
import logger.Logger2
import json.JsonParser
import userstore.UserStore
import timer.RefreshScheduler
import retry.RetryPolicy
import clock.Timer

/**
 * Holds one Lazy per service; most providers receive this locator, four receive the context, and the
 * objects take no argument.
 */
class ServiceLocator2(
    context: Context,
    @JvmField val options: UsercentricsOptions,
) : ServiceLocator {

    /**
     * Uses the normalized options.f, falling back to options.a whenever normalize returns null;
     * reset passes this as the cache identifier.
     */
    @JvmField val settingsId: String = JsonHelper.normalize(options.f) ?: options.a

    /**
     * Read once from options.h at construction, unlike every other field here.
     */
    @JvmField val settingsStore: Region = options.h

    /**
     * Holders declared var can be replaced after construction, and the Lazy-returning getters hand
     * out whichever holder is current at call time.
     */
    @JvmField var lazyDefaults: Lazy<*> = lazy(RegistryProvider)

    @JvmField val storage: Lazy<*> = lazy(DataStore(this, context))

    @JvmField val timing: Lazy<*> = lazy(TimeoutProvider(this))

    @JvmField val deviceInfo: Lazy<*> = lazy(DeviceInfoProvider(context))

    @JvmField var httpClient: Lazy<*> = lazy(SingletonProvider(this))

    @JvmField var localeCache: Lazy<*> = lazy(LocaleCacheProvider(this))

    @JvmField val timer: Lazy<*> = lazy(TimerProvider(this))

    @JvmField val settingsService: Lazy<*> = lazy(LoggerProvider(this))

    @JvmField val userSettings: Lazy<*> = lazy(UserSettingsProvider(this))

    @JvmField val ccpaConfig: Lazy<*> = lazy(ConsentFlowFactory(this))

    @JvmField val tracker: Lazy<*> = lazy(UserStoreProvider(this))

    @JvmField val consentHistory: Lazy<*> = lazy(ConsentHistoryProvider(this))

    @JvmField val consentMapper: Lazy<*> = lazy(RetryPolicyProvider(this))

    @JvmField val exporter: Lazy<*> = lazy(ExporterProvider(this))

    @JvmField var sessionRefresher: Lazy<*> = lazy(ConsentsBufferProvider(this))

    /**
     * Reading this value runs ControllerProvider, which in turn builds tcf, locale, analytics,
     * gdpr, scheduler, logger, ccpa, network and settingsService.
     */
    @JvmField var session: Lazy<*> = lazy(ControllerProvider(this))

    @JvmField val fetchHandler: Lazy<*> = lazy(SecurityProviderFactory(this))

    @JvmField var ioCoordinator: Lazy<*> = lazy(LifecycleListenerFactory(this))

    @JvmField val httpRetry: Lazy<*> = lazy(HttpRetryProvider(this))

    @JvmField var nonceGenerator: Lazy<*> = lazy(DefaultPreferencesProvider(this))

    @JvmField var legalBasis: Lazy<*> = lazy(PreferencesProvider(this))

    @JvmField var tcf: Lazy<*> = lazy(StorageProvider(this))

    @JvmField var backgroundTasks: Lazy<*> = lazy(BillingServiceProvider(this))

    @JvmField var deviceId: Lazy<*> = lazy(SettingsViewModelFactory(this))

    @JvmField var gdpr: Lazy<*> = lazy(GdprConfigProvider(this))

    @JvmField val anonymizer: Lazy<*> = lazy(AnonymizerProvider(this))

    @JvmField val jobQueue: Lazy<*> = lazy(JobQueueProvider(this))

    @JvmField var analytics: Lazy<*> = lazy(SettingsStoreProvider(this))

    /**
     * Object providers are shared across locators, but each locator's Lazy caches its own result.
     */
    @JvmField var sdkVersion: Lazy<*> = lazy(SdkVersionProvider)

    @JvmField val network: Lazy<*> = lazy(TrackingServiceProvider(this))

    @JvmField var locale: Lazy<*> = lazy(CcpaStateProvider(this))

    @JvmField val reportBuilder: Lazy<*> = lazy(ReportBuilderProvider(this))

    @JvmField var scheduler: Lazy<*> = lazy(TcfFacadeProvider(this))

    @JvmField val vendorList: Lazy<*> = lazy(DefaultEntryProvider)

    @JvmField val flagsHolder: Lazy<*> = lazy(UnitProvider)

    @JvmField val constants: Lazy<*> = lazy(ConstantProvider)

    @JvmField val cmpApi: Lazy<*> = lazy(DispatcherProvider(this))

    @JvmField var appInfo: Lazy<*> = lazy(CacheDirProvider(context))

    @JvmField val userData: Lazy<*> = lazy(UserDataProvider(this))

    @JvmField var defaults: Lazy<*> = lazy(DefaultsProvider)

    @JvmField val jsonParser: Lazy<*> = lazy(JsonParserProvider(this))

    @JvmField var eventBus: Lazy<*> = lazy(EtagCacheProvider(this))

    @JvmField var logger: Lazy<*> = lazy(SettingsOrchestratorProvider(this))

    @JvmField var cookieStore: Lazy<*> = lazy(CookieStoreProvider(this))

    @JvmField var languageResolver: Lazy<*> = lazy(LanguageResolverProvider(this, context))

    @JvmField var ccpa: Lazy<*> = lazy(CcpaConfigProvider(this))

    /**
     * Reading value builds the RefreshScheduler if it does not exist yet, just to stop it.
     */
    override fun initialize() {
        (ioCoordinator.value as RefreshScheduler).stop()
    }

    /**
     * The first read of value on this holder builds the ConsentController.
     */
    override fun getCommunicator(): Lazy<*> {
        return session
    }

    /**
     * Casts to json.JsonParser, a different type from the JsonParser2 that getParser returns.
     */
    override fun getJsonParser(): JsonParser {
        return jsonParser.value as JsonParser
    }

    /**
     * Returns the userData holder, not httpClient. Holder getters return Lazy<*> uncast, so callers
     * read value themselves.
     */
    override fun getHttpClient(): Lazy<*> {
        return userData
    }

    /**
     * Returns the ccpa holder, whose value ControllerProvider casts to CcpaConfig; the Region in
     * settingsStore is separate.
     */
    override fun getSettingsStore(): Lazy<*> {
        return ccpa
    }

    /**
     * Builds eventBus, ioCoordinator, backgroundTasks and sessionRefresher if needed, then runs
     * the steps in order; an exception in one step skips the remaining ones.
     */
    override fun reset() {
        (eventBus.value as EtagCache).switchCacheIdentifier(settingsId)
        (ioCoordinator.value as RefreshScheduler).start()

        (backgroundTasks.value as BillingService).refresh()

        (sessionRefresher.value as ConsentsBufferWriter).flush()
    }

    /**
     * Typed getters read value and cast; a provider returning a different type fails here,
     * not at construction.
     */
    override fun getTrackingService(): TrackingService {
        return network.value as TrackingService
    }

    /**
     * Reads settingsService, which is built by LoggerProvider; the logger holder is unrelated.
     */
    override fun getLogger(): Logger2 {
        return settingsService.value as Logger2
    }

    /**
     * ControllerProvider reads this holder's value as a SettingsStore.
     */
    override fun getConsentStore(): Lazy<*> {
        return analytics
    }

    override fun getUserStore(): UserStore {
        return tracker.value as UserStore
    }

    /**
     * Returns the logger holder, whose value ControllerProvider reads as a SettingsOrchestrator,
     * not the Logger2 from getLogger.
     */
    override fun getCache(): Lazy<*> {
        return logger
    }

    /**
     * Returns the gdpr holder, which ControllerProvider reads as a GdprConfig.
     */
    override fun getScheduler(): Lazy<*> {
        return gdpr
    }

    override fun getEventBus(): Lazy<*> {
        return eventBus
    }

    /**
     * ControllerProvider reads this holder's value as a DeviceStorage.
     */
    override fun getRepository(): Lazy<*> {
        return tcf
    }

    /**
     * Returns the locale holder, which ControllerProvider reads as a CcpaState.
     */
    override fun getNetworkMonitor(): Lazy<*> {
        return locale
    }

    override fun getSecurityProvider(): SecurityProvider {
        return fetchHandler.value as SecurityProvider
    }

    override fun getRetryPolicy(): RetryPolicy {
        return consentMapper.value as RetryPolicy
    }

    override fun getDispatcher(): Dispatcher {
        return cmpApi.value as Dispatcher
    }

    /**
     * Returns the scheduler holder, which ControllerProvider reads as a TcfFacade.
     */
    override fun getValidator(): Lazy<*> {
        return scheduler
    }

    /**
     * vendorList is built by DefaultEntryProvider, which returns a JsonParser2, so this cast
     * holds.
     */
    override fun getParser(): JsonParser2 {
        return vendorList.value as JsonParser2
    }

    /**
     * Returns the languageResolver holder, which is built with both this locator and the context.
     */
    override fun getClock(): Lazy<*> {
        return languageResolver
    }

    /**
     * Returns lazyDefaults, built by the shared RegistryProvider object.
     */
    override fun getRegistry(): Lazy<*> {
        return lazyDefaults
    }

    /**
     * Has no override, so it is reachable only through a ServiceLocator2 reference.
     */
    fun getTimer(): Timer {
        return timer.value as Timer
    }
}
