package app.core

import android.content.Context
import app.consent.buffer.ConsentsBufferWriter
import app.consent2.Region
import com.usercentrics.sdk.UsercentricsOptions
import security.SecurityProvider
import dispatch.Dispatcher
import parsing.JsonParser2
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
import gz.q

/**
 * Holds one q per service; most providers receive this locator, four receive the context, and the
 * objects take no argument.
 */
class ServiceLocator2(
    context: Context,
    @JvmField val options: UsercentricsOptions,
) : ServiceLocator {

    /**
     * Uses normalize(options.f) when that is non-null, else options.a; reset() switches the etag
     * cache to this identifier.
     */
    @JvmField val settingsId: String = JsonHelper.normalize(options.f) ?: options.a

    @JvmField val settingsStore: Region = options.h

    @JvmField var lazyDefaults: q<*> = q(RegistryProvider)

    @JvmField val storage: q<*> = q(DataStore(this, context))

    @JvmField val timing: q<*> = q(TimeoutProvider(this))

    @JvmField val deviceInfo: q<*> = q(DeviceInfoProvider(context))

    @JvmField var httpClient: q<*> = q(SingletonProvider(this))

    @JvmField var localeCache: q<*> = q(LocaleCacheProvider(this))

    @JvmField val timer: q<*> = q(TimerProvider(this))

    @JvmField val settingsService: q<*> = q(LoggerProvider(this))

    @JvmField val userSettings: q<*> = q(UserSettingsProvider(this))

    @JvmField val ccpaConfig: q<*> = q(ConsentFlowFactory(this))

    @JvmField val tracker: q<*> = q(UserStoreProvider(this))

    @JvmField val consentHistory: q<*> = q(ConsentHistoryProvider(this))

    @JvmField val consentMapper: q<*> = q(RetryPolicyProvider(this))

    @JvmField val exporter: q<*> = q(ExporterProvider(this))

    @JvmField var sessionRefresher: q<*> = q(ConsentsBufferProvider(this))

    @JvmField var session: q<*> = q(ControllerProvider(this))

    @JvmField val fetchHandler: q<*> = q(SecurityProviderFactory(this))

    @JvmField var ioCoordinator: q<*> = q(LifecycleListenerFactory(this))

    @JvmField val httpRetry: q<*> = q(HttpRetryProvider(this))

    @JvmField var nonceGenerator: q<*> = q(DefaultPreferencesProvider(this))

    @JvmField var legalBasis: q<*> = q(PreferencesProvider(this))

    @JvmField var tcf: q<*> = q(StorageProvider(this))

    @JvmField var backgroundTasks: q<*> = q(BillingServiceProvider(this))

    @JvmField var deviceId: q<*> = q(SettingsViewModelFactory(this))

    @JvmField var gdpr: q<*> = q(GdprConfigProvider(this))

    @JvmField val anonymizer: q<*> = q(AnonymizerProvider(this))

    @JvmField val jobQueue: q<*> = q(JobQueueProvider(this))

    @JvmField var analytics: q<*> = q(SettingsStoreProvider(this))

    @JvmField var sdkVersion: q<*> = q(SdkVersionProvider)

    @JvmField val network: q<*> = q(TrackingServiceProvider(this))

    @JvmField var locale: q<*> = q(CcpaStateProvider(this))

    @JvmField val reportBuilder: q<*> = q(ReportBuilderProvider(this))

    @JvmField var scheduler: q<*> = q(TcfFacadeProvider(this))

    @JvmField val vendorList: q<*> = q(DefaultEntryProvider)

    @JvmField val flagsHolder: q<*> = q(UnitProvider)

    @JvmField val constants: q<*> = q(ConstantProvider)

    @JvmField val cmpApi: q<*> = q(DispatcherProvider(this))

    @JvmField var appInfo: q<*> = q(CacheDirProvider(context))

    @JvmField val userData: q<*> = q(UserDataProvider(this))

    @JvmField var defaults: q<*> = q(DefaultsProvider)

    @JvmField val jsonParser: q<*> = q(JsonParserProvider(this))

    @JvmField var eventBus: q<*> = q(EtagCacheProvider(this))

    @JvmField var logger: q<*> = q(SettingsOrchestratorProvider(this))

    @JvmField var cookieStore: q<*> = q(CookieStoreProvider(this))

    @JvmField var languageResolver: q<*> = q(LanguageResolverProvider(this, context))

    @JvmField var ccpa: q<*> = q(CcpaConfigProvider(this))

    /**
     * Stops the RefreshScheduler from ioCoordinator; reset() starts it again.
     */
    override fun initialize() {
        (ioCoordinator.getValue() as RefreshScheduler).stop()
    }

    override fun getCommunicator(): q<*> {
        return session
    }

    override fun getJsonParser(): JsonParser {
        return jsonParser.getValue() as JsonParser
    }

    /**
     * Returns the userData holder, not httpClient. Holder getters return q<*> uncast, so callers
     * call getValue() themselves.
     */
    override fun getHttpClient(): q<*> {
        return userData
    }

    override fun getSettingsStore(): q<*> {
        return ccpa
    }

    /**
     * Steps run in this order: the etag cache is switched to settingsId before the scheduler
     * starts, then billing refreshes and the consents buffer flushes. Each cast throws
     * ClassCastException if that holder's provider builds another type.
     */
    override fun reset() {
        (eventBus.getValue() as EtagCache).switchCacheIdentifier(settingsId)
        (ioCoordinator.getValue() as RefreshScheduler).start()

        (backgroundTasks.getValue() as BillingService).refresh()

        (sessionRefresher.getValue() as ConsentsBufferWriter).flush()
    }

    /**
     * Typed getters call getValue() and cast; a provider returning a different type fails here,
     * not at construction.
     */
    override fun getTrackingService(): TrackingService {
        return network.getValue() as TrackingService
    }

    override fun getLogger(): Logger2 {
        return settingsService.getValue() as Logger2
    }

    override fun getConsentStore(): q<*> {
        return analytics
    }

    override fun getUserStore(): UserStore {
        return tracker.getValue() as UserStore
    }

    /**
     * Returns the logger holder, whose provider is SettingsOrchestratorProvider.
     */
    override fun getCache(): q<*> {
        return logger
    }

    /**
     * Returns the gdpr holder, built by GdprConfigProvider.
     */
    override fun getScheduler(): q<*> {
        return gdpr
    }

    override fun getEventBus(): q<*> {
        return eventBus
    }

    override fun getRepository(): q<*> {
        return tcf
    }

    override fun getNetworkMonitor(): q<*> {
        return locale
    }

    override fun getSecurityProvider(): SecurityProvider {
        return fetchHandler.getValue() as SecurityProvider
    }

    override fun getRetryPolicy(): RetryPolicy {
        return consentMapper.getValue() as RetryPolicy
    }

    override fun getDispatcher(): Dispatcher {
        return cmpApi.getValue() as Dispatcher
    }

    override fun getValidator(): q<*> {
        return scheduler
    }

    override fun getParser(): JsonParser2 {
        return vendorList.getValue() as JsonParser2
    }

    /**
     * Returns the languageResolver holder, whose provider also takes the context.
     */
    override fun getClock(): q<*> {
        return languageResolver
    }

    override fun getRegistry(): q<*> {
        return lazyDefaults
    }

    /**
     * Not an override, so it is reachable only through a ServiceLocator2 reference.
     */
    fun getTimer(): Timer {
        return timer.getValue() as Timer
    }
}
