/*
 * Builds and hands out the app's repositories and use cases, each wired from network services,
 * persistence sources and mappers for the given Application and ProjectInfo. A few objects are
 * cached in the nullable fields below on first request, and later calls return them no matter what
 * arguments they pass. Most other objects are built fresh on each call. Most use cases also take
 * an optional device-control dispatcher. It is built only if isPremiumUser() is true at that
 * moment, so provideSessionState should run, and its configuration should be loaded, before those
 * use cases are requested. The functions near the end only forward to the builders above them
 * under other names.
 */
package app.di

import android.app.Application
import androidx.activity.a0_2
import appcontainer.AppComponent
import analytics.AppServices
import normero.NormeRoStore
import app.download.wallet.DownloadedArticleStore as ArticleStore
import app.auth4.AuthRepository
import authentication.cases.DefaultGetAccessToken
import authentication.cases.DefaultLogout
import app.bridge.ArticleBridge
import app.bridge.RatingBridge
import app.bridge.StreamingBridge
import usermapping.UserTokenMapper as AuthSessionCache
import app.content.ContentComponents
import app.cache.DefaultDeviceControlRepository
import deviceid.DeviceIdRepository
import clientmapping.ClientTokenMapper as AuthEventEmitter
import favorites.repository.DefaultFavoritesRepository
import app.structure4.DefaultFetchFragment
import app.structure4.StructureFetcher
import app.http.DefaultStructureRepository
import deviceid.usecase.FetchDeviceIdDependencies
import kotlinx.coroutines.CoroutineScope
import app.translations.cases.GetAvailableLanguagesCase
import app.translations.cases.GetTranslationLanguageCase
import storage.ArticleMapper as UserWalletAndTitleItemMapper
import storage.WalletItemMapper as UserWalletFetchDuringListeningCache
import authentication.LogoutRequest
import app.content.mapper.ArticleMapper
import app.content.mapper.CollectionArticleMapper
import app.content.mapper.ContentTypeMapper
import app.content.mapper.CurrentUserSubscriptionMapper
import app.content.mapper.DistinctContingentMapper
import app.content.mapper.PaymentOptionsMapper
import app.content.mapper.WalletItemMapper
import data.mapping.list.SubscriptionListMapper
import app.auth.models.ProjectInfo
import network.auth.DefaultNetworkConfig
import network.auth.ProjectNetworkConfig
import persistence2.AuthPersistenceSource
import persistence2.DefaultPersistenceCurrentUserSubscription
import persistence2.DeviceControlPersistence as DefaultPersistenceDeviceSettings
import persistence2.DefaultPersistencePurchasableSubscription
import persistence2.DefaultStructurePersistence
import persistence2.DefaultTranslationPersistenceSource
import persistence2.DefaultUserDataProfilePersistence
import persistence2.DeviceControlPersistence
import persistence2.DeviceIdPersistence
import persistence2.FavoritesPersistenceSource
import persistence2.LocalRecentSearchItemsSource
import persistence2.PlatformAssetsAccess
import app.purchase.repository.DefaultPurchaseStatusRepo
import recentgames.RecentGamesRepository
import app.settings.repository.DefaultFetchDeviceSettingsRepo
import app.settings.repository.DefaultUpdateDeviceSettings
import runtime.DriverFactory
import search.Authenticator as ApplyLocaleCoroutine
import app.network.ContentDeliveryUrlService as DeliveryService
import app.network.DeviceControlService
import app.network.DeviceIdFetcher
import app.network.FavoritesService
import app.network.LogoutService
import app.network.MssSubscriptionService
import app.network.SecurityService
import app.network.StructureService
import app.network.SubscriptionService
import app.network.TranslationService
import app.network.UserDataService
import app.network.ContentDetailsService as UserWalletFetchDuringListeningService
import app.network.UserWalletService
import app.session.SessionStore
import app.purchase.PurchaseService
import app.settings.source.SettingsDtoMapper
import app.state.AuthState
import app.state.InternalStore
import app.wallet.storage.DefaultUserWalletStorageSource
import app.wallet.storage.WalletStorageFactory
import app.streaming.mapper.StreamingMapper as StreamingHelper
import structure.StructureMapper
import app.network.VersionUpdateService
import app.version.DefaultVersionUpdateRepository
import app.version.VersionUpdateMapper
import appversion.AppVersionUpdateCheck
import appversion.VersionCheckInvoke
import subscription.cases.CurrentSubscriptionCase
import subscription.cases.FetchPartnerRedirectionUrlCase
import subscription.cases.MssSubscriptionCase
import subscription.cases.PurchasableSubscriptionCase
import subscription.cases.UserRedirectionSubscriptionCase
import subscription.cases.UserSilentSubscriptionCase
import app.subscription2.DefaultCurrentUserSubscriptionRepo
import app.subscription2.DefaultPurchasableSubscriptionRepo
import app.subscription2.ProductCatalogDelegate
import app.subscription2.SubscriptionRepositoryAdapter
import translations.DefaultTranslationsRepository
import devicesettings.FetchDeviceSettingsUseCase
import devicesettings.UpdateDeviceSettingsUseCase
import userdata.UserDataProfileRepository
import userdata.usecase.UserDataCase
import app.wallet.UserWalletRepository
import app.util.AppUtils
import app.wallet2.AddAlbumTracksToWalletCase
import app.wallet2.AddAudiobookChaptersToWalletCase
import app.wallet2.AddToWalletCase
import app.wallet2.FetchWalletByArticleIdCase
import app.wallet2.UpdateCollectionArticlesCase
import app.wallet2.UpdateUserWalletItemCase

/**
 * Service Locator pattern for dependency injection.
 * Singleton holder that manages all application dependencies.
 */
object ServiceLocator {

    /**
     * Holds the shared wallet repository that provideDatabase fills. It is a public var, so
     * setting it back to null makes the next provideDatabase call build a new repository from that
     * call's arguments.
     */
    var databaseHolder: UserWalletRepository? = null

    // Mapper
    val appComponent = CurrentUserSubscriptionMapper(DistinctContingentMapper(ContentTypeMapper()))
    /**
     * Caches the result of provideAuthenticator(component). Only the first component's Application
     * is used to build it.
     */
    var tokenProvider: ApplyLocaleCoroutine? = null
    var jobScheduler: RatingBridge? = null
    /**
     * Caches the WalletStorageFactory that provideScheduler builds. Once it is set, the
     * DriverFactory passed to later provideScheduler calls is ignored.
     */
    var driverCache: WalletStorageFactory? = null
    /**
     * Caches the store built by provideAnalytics. It stays bound to the CoroutineScope of the
     * first call.
     */
    internal var featureFlags: NormeRoStore? = null

    // Settings
    var settingsStore: DefaultPersistenceDeviceSettings? = null

    /**
     * The single device-control persistence, created by provideKeyValueStore. Every device-control
     * repository, device-settings repository and user-data repository built here shares it.
     */
    var sessionStore: DeviceControlPersistence? = null
    /**
     * Null until provideSessionState runs. While it is null, isPremiumUser() returns false,
     * structure repositories are built as unauthenticated, and the session reset in
     * provideSessionManager does nothing.
     */
    var sessionState: InternalStore? = null
    /**
     * Caches the favourites repository that provideRetryPolicy(context, project) builds, so the
     * logout flow and the sync callers see one instance.
     */
    var networkClient: DefaultFavoritesRepository? = null

    /**
     * Caches the translations repository that provideStorageBackend builds. Both
     * translation-language cases wrap this same object.
     */
    var syncQueue: DefaultTranslationsRepository? = null

    /**
     * Caches the auth persistence source. provideNetworkConfig reuses it, even though it builds
     * every other part of each AuthRepository fresh.
     */
    var dataStore: AuthPersistenceSource? = null
    var logger: RecentGamesRepository? = null
    var cryptoCache: DefaultPurchaseStatusRepo? = null
    /**
     * Built eagerly when the object is first touched, unlike the lazily cached fields.
     * provideLockObjectForCrossOver always returns this instance.
     */
    val lockObject = ArticleStore()

    // --- Utility ---
    fun isPremiumUser(): Boolean {
        // The value is read at the moment of the call and not observed afterwards. A null
        // sessionState, a null state value or null configFeatures all give false. For example,
        // with deviceLimitation = true the result is true, and with configFeatures missing it is
        // false.
        val state = sessionState?.state?.value
        return state?.configFeatures?.deviceLimitation ?: false
    }

    // --- Provide Methods ---

    fun provideAuthenticator(component: AppComponent): ApplyLocaleCoroutine {
        // Returns the cached instance when there is one. Otherwise it builds one over a
        // recent-search source made from component.getApplication() and stores it.
        return tokenProvider ?: ApplyLocaleCoroutine(LocalRecentSearchItemsSource(component.getApplication())).also { tokenProvider = it }
    }

    // The purchase flows ask for the device-control dispatcher under this name.
    fun provideAuthenticator(context: Application, project: ProjectInfo): DefaultDeviceControlRepository =
        provideHttpClient(context, project)

    // The crossover wallet loads of the purchase store share the eagerly built lockObject.
    fun provideLockObjectForCrossOver(): ArticleStore = lockObject

    // The settings screens fetch structures under this name.
    fun provideStructureFetcher(context: Application, project: ProjectInfo): StructureFetcher =
        provideInboxStore(context, project)

    // The download intent looks the wallet item up under this name.
    fun provideWalletRepository(
        context: Application,
        session: DriverFactory,
        projectConfig: ProjectInfo,
    ): FetchWalletByArticleIdCase = provideTokenStore(context, session, projectConfig)

    /**
     * Gives the shared wallet repository to the album-tracks case. The dispatcher is a new
     * device-control repository when device limitation is on at this call, and null otherwise. A
     * case built before the configuration loads keeps null for its whole life.
     */
    fun provideAccountStore(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): AddAlbumTracksToWalletCase = AddAlbumTracksToWalletCase(
        repository = provideDatabase(context, driver, project),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Follows the same cache-on-first-use rule as the other nullable fields. The appScope passed
     * by later calls is ignored.
     */
    internal fun provideAnalytics(appScope: CoroutineScope): NormeRoStore {
        return featureFlags ?: NormeRoStore(appScope).also { featureFlags = it }
    }

    /**
     * Wraps the cached translations repository. Because of that, the project and fileAccess here
     * only take effect if no translations repository exists yet.
     */
    fun provideAssetCache(
        context: Application,
        project: ProjectInfo,
        fileAccess: PlatformAssetsAccess,
    ): GetTranslationLanguageCase = GetTranslationLanguageCase(provideStorageBackend(context, project, fileAccess))

    /**
     * Shares its translations repository with provideAssetCache, so language lists and the current
     * language come from one source.
     */
    fun provideAssetLoader(
        context: Application,
        project: ProjectInfo,
        fileAccess: PlatformAssetsAccess,
    ): GetAvailableLanguagesCase = GetAvailableLanguagesCase(provideStorageBackend(context, project, fileAccess))

    /**
     * Unlike the other wallet cases, this one is built with only the shared wallet repository and
     * gets no device-control dispatcher.
     */
    fun provideAuthRepository(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): UpdateCollectionArticlesCase = UpdateCollectionArticlesCase(provideDatabase(context, driver, project))

    /**
     * Builds a new device-settings repository on each call. It joins a fresh user-data service
     * with the shared device-control persistence.
     */
    fun provideBookmarkRepository(
        context: Application,
        project: ProjectInfo,
    ): FetchDeviceSettingsUseCase = FetchDeviceSettingsUseCase(
        repository = DefaultFetchDeviceSettingsRepo(
            UserDataService(ProjectNetworkConfig(context, project), project),
            provideKeyValueStore(context)
        ),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Builds the wallet-item update case over the shared wallet repository. The dispatcher follows
     * the device-limitation rule at the time of this call.
     */
    fun provideCacheRepository(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): UpdateUserWalletItemCase = UpdateUserWalletItemCase(
        repository = provideDatabase(context, driver, project),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * The repository is a new adapter over a new subscription service on each call. The second
     * argument is the optional dispatcher.
     */
    fun provideCartStore(
        context: Application,
        project: ProjectInfo,
    ): FetchPartnerRedirectionUrlCase = FetchPartnerRedirectionUrlCase(
        SubscriptionRepositoryAdapter(
            SubscriptionService(ProjectNetworkConfig(context, project), project, context)
        ),
        if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Each call builds a new service and a new store. The mapper is the single appComponent mapper
     * chain, built once when the object is initialised.
     */
    fun provideCommentStore(
        context: Application,
        project: ProjectInfo,
    ): CurrentSubscriptionCase {
        val config = ProjectNetworkConfig(context, project)
        val service = SubscriptionService(config, project, context)
        val store = DefaultPersistenceCurrentUserSubscription(context)
        val mapper = appComponent
        val repository = DefaultCurrentUserSubscriptionRepo(service, mapper, store)
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return CurrentSubscriptionCase(repository, dispatcher)
    }

    /**
     * DefaultPersistenceDeviceSettings is imported as another name for DeviceControlPersistence,
     * so this returns the same cached instance as provideKeyValueStore.
     */
    fun provideConnectionPool(context: Application): DefaultPersistenceDeviceSettings {
        return provideKeyValueStore(context)
    }

    /**
     * All wallet use cases share this single UserWalletRepository. The DriverFactory and project
     * given on the first call decide its storage and service for the rest of the process. First
     * calls from two threads at once would build two, each publishing only its own writes.
     */
    @Synchronized
    fun provideDatabase(context: Application, driverFactory: DriverFactory, project: ProjectInfo): UserWalletRepository {
        // On a cache hit none of the arguments are used. On a miss, the wallet service gets its
        // own ProjectNetworkConfig, and storage is built from the given driverFactory.
        return databaseHolder ?: UserWalletRepository(
            UserWalletService(
                ProjectNetworkConfig(context, project),
                project
            ),
            DefaultUserWalletStorageSource(driverFactory),
        ).also { databaseHolder = it }
    }

    /** The start's version check (HOST `/appVersionCheck`). */
    fun provideVersionCheck(context: Application, project: ProjectInfo): VersionCheckInvoke = VersionCheckInvoke(
        AppVersionUpdateCheck(DefaultVersionUpdateRepository(VersionUpdateService(ProjectNetworkConfig(context, project), project), VersionUpdateMapper()))
    )

    /**
     * The purchasable-subscription repository is built fresh, over a new service and a new
     * persistence store. Only the dispatcher depends on session state.
     */
    fun provideFeedStore(
        context: Application,
        project: ProjectInfo,
    ): PurchasableSubscriptionCase {
        val config = ProjectNetworkConfig(context, project)
        val service = SubscriptionService(config, project, context)
        val store = DefaultPersistencePurchasableSubscription(context)
        val repository = DefaultPurchasableSubscriptionRepo(service, store)
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return PurchasableSubscriptionCase(repository, dispatcher)
    }

    /**
     * This is not cached, so every call, and every use case that gets a dispatcher, holds its own
     * repository, service and mapper. They all share the one device-control persistence through
     * provideConnectionPool.
     */
    fun provideHttpClient(context: Application, project: ProjectInfo): DefaultDeviceControlRepository {
        val service = DeviceControlService(ProjectNetworkConfig(context, project), project)
        val store = provideConnectionPool(context)
        return DefaultDeviceControlRepository(service, store, SettingsDtoMapper())
    }

    /**
     * Builds a new structure repository each time. Its authentication flag therefore reflects the
     * session at this call.
     */
    fun provideInboxStore(
        context: Application,
        project: ProjectInfo,
    ): StructureFetcher = StructureFetcher(
        provideNavigationState(context, project),
        if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Builds the device-control persistence on the first call and stores it in sessionStore. The
     * context of later calls is not used.
     */
    fun provideKeyValueStore(context: Application): DeviceControlPersistence {
        val store = sessionStore ?: DeviceControlPersistence(context).also { sessionStore = it }
        return store
    }

    /**
     * Builds the redirection case over a fresh subscription adapter and the optional dispatcher.
     */
    fun provideLocalStore(
        context: Application,
        project: ProjectInfo,
    ): UserRedirectionSubscriptionCase {
        val repository = SubscriptionRepositoryAdapter(
            SubscriptionService(ProjectNetworkConfig(context, project), project, context)
        )
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return UserRedirectionSubscriptionCase(repository, dispatcher)
    }

    /**
     * Each access-token case gets its own AuthRepository from provideNetworkConfig. Only the
     * persistence underneath is shared.
     */
    fun provideLoggerFactory(
        context: Application,
        project: ProjectInfo,
    ): DefaultGetAccessToken {
        val config = provideNetworkConfig(context, project)
        return DefaultGetAccessToken(config)
    }

    /**
     * The article bridge talks to a content-delivery service made for this project. Only the
     * dispatcher is optional.
     */
    fun provideMediaRepository(
        context: Application,
        project: ProjectInfo,
    ): ContentComponents = ContentComponents(
        ArticleBridge(DeliveryService(ProjectNetworkConfig(context, project), project)),
        if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Evaluated once per call. A null sessionState or a non-USER auth state gives false, and USER
     * gives true. The boolean is passed by value, so a repository built while a guest keeps false
     * after sign-in.
     */
    fun provideNavigationState(
        context: Application,
        project: ProjectInfo,
    ): DefaultStructureRepository {
        val config = ProjectNetworkConfig(context, project)
        val isAuth = sessionState?.state?.value?.authState == AuthState.USER
        return DefaultStructureRepository(
            StructureService(config, project, isAuth, project.defaultLanguage, context),
            StructureMapper(),
            DefaultStructurePersistence(context),
            AppUtils,
        )
    }

    /**
     * SecurityService is given a DefaultNetworkConfig, while LogoutService gets a
     * ProjectNetworkConfig. The token-mapping helpers and the subscription list mapper are new on
     * every call.
     */
    fun provideNetworkConfig(context: Application, project: ProjectInfo): AuthRepository {
        val networkConfig = DefaultNetworkConfig()
        val helpService = SecurityService(networkConfig, project)
        val deliveryService = LogoutService(ProjectNetworkConfig(context, project), project)
        val localStore = AuthEventEmitter()
        val persistence = dataStore ?: AuthPersistenceSource(context).also { dataStore = it }
        val appService = AuthSessionCache()
        val userMapper = SubscriptionListMapper()
        return AuthRepository(helpService, deliveryService, localStore, persistence, appService, userMapper)
    }

    /**
     * The device-id repository pairs a fetcher with its own persistence. Neither is cached, so
     * each case reads and writes through new instances.
     */
    fun provideOfflineCache(
        context: Application,
        project: ProjectInfo,
    ): FetchDeviceIdDependencies {
        val repository = DeviceIdRepository(DeviceIdFetcher(ProjectNetworkConfig(context, project), project), DeviceIdPersistence(context))
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return FetchDeviceIdDependencies(repository, dispatcher)
    }

    /**
     * Builds the audiobook-chapters case over the shared wallet repository, with the usual
     * optional dispatcher.
     */
    fun provideProfileRepository(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): AddAudiobookChaptersToWalletCase = AddAudiobookChaptersToWalletCase(
        repository = provideDatabase(context, driver, project),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * Gets its structure repository from provideNavigationState, so it follows the same auth
     * snapshot rule as provideInboxStore.
     */
    fun provideReminderStore(
        context: Application,
        project: ProjectInfo,
    ): DefaultFetchFragment {
        val repository = provideNavigationState(context, project)
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return DefaultFetchFragment(repository, dispatcher)
    }

    /**
     * Wraps the MSS service in a product-catalog delegate. providePaymentRepository returns
     * exactly this case.
     */
    fun provideRemoteApi(
        context: Application,
        project: ProjectInfo,
    ): MssSubscriptionCase {
        val config = ProjectNetworkConfig(context, project)
        val service = MssSubscriptionService(config, project)
        return MssSubscriptionCase(ProductCatalogDelegate(service), if (isPremiumUser()) provideHttpClient(context, project) else null)
    }

    /**
     * Caches on the first call. The two-argument provideScheduler returns this repository too, and
     * DefaultLogout receives it.
     */
    fun provideRetryPolicy(context: Application, project: ProjectInfo): DefaultFavoritesRepository {
        return networkClient ?: DefaultFavoritesRepository(
            FavoritesService(ProjectNetworkConfig(context, project), project),
            FavoritesPersistenceSource(context)
        ).also { networkClient = it }
    }

    /**
     * Only the storage factory is cached. The service, the cache and every mapper are new on each
     * call, and the three ArticleMapper instances below are separate objects built with the same
     * arguments.
     */
    fun provideScheduler(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): StreamingBridge {
        val service = UserWalletFetchDuringListeningService(ProjectNetworkConfig(context, project), project)
        val cache = UserWalletFetchDuringListeningCache(UserWalletAndTitleItemMapper())
        val factory = driverCache ?: WalletStorageFactory(driver).also { driverCache = it }
        val mapper = ArticleMapper(
            a0_2,
            ContentTypeMapper()
        )
        val contingentMapper = CollectionArticleMapper(
            ArticleMapper(a0_2, ContentTypeMapper()),
            ContentTypeMapper(),
        )
        val itemMapper = PaymentOptionsMapper(DistinctContingentMapper(ContentTypeMapper()))
        val walletItemMapper = WalletItemMapper(
            ArticleMapper(
                a0_2,
                ContentTypeMapper()
            )
        )
        val helper = StreamingHelper()
        return StreamingBridge(
                                service,
                                factory,
                                cache,
                                mapper,
                                contingentMapper,
                                itemMapper,
                                walletItemMapper,
                                helper,
        )
    }

    /**
     * Builds the silent-subscription case, using the same adapter-over-service wiring as
     * provideLocalStore.
     */
    fun provideSearchStore(
        context: Application,
        project: ProjectInfo,
    ): UserSilentSubscriptionCase {
        val repository = SubscriptionRepositoryAdapter(
            SubscriptionService(ProjectNetworkConfig(context, project), project, context)
        )
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return UserSilentSubscriptionCase(repository, dispatcher)
    }

    /**
     * The also block runs as soon as this provider returns the DefaultLogout, not when a logout is
     * carried out. Every call, including one through permissionUseCase, clears contingents and
     * subscriptions and sets the auth state to GUEST.
     */
    fun provideSessionManager(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): DefaultLogout = DefaultLogout(
        provideNetworkConfig(context, project),
        provideHttpClient(context, project),
        provideConnectionPool(context),
        provideRetryPolicy(context, project),
        provideDatabase(context, driver, project),
        LogoutRequest(
            project.redirectUrl,
            project.defaultLanguage,
        )
    ).also {
        // The reset takes three steps, in this order: clear contingents, clear the subscription
        // fields, then set GUEST. Each step is skipped if sessionState is null.
        sessionState?.apply {
            setContingents(emptyList())
        }
        sessionState?.apply {
            // The copy reads the current state value and writes back a version with no
            // subscriptions and isSubscribed false. All other fields keep their current values.
            state.value = state.value.copy(currentUserSubscription = emptyList(), isSubscribed = false)
        }
        sessionState?.apply {
            setAuthState(AuthState.GUEST)
        }
    }

    /**
     * Must run before the providers that read session state. The first appScope binds the
     * InternalStore, and later calls return it unchanged.
     */
    fun provideSessionState(appScope: CoroutineScope): InternalStore {
        return sessionState ?: InternalStore(appScope).also { sessionState = it }
    }

    /**
     * Builds the add-to-wallet case over the shared wallet repository. getSettingsRepository
     * forwards here.
     */
    fun provideSettingsRepository(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): AddToWalletCase = AddToWalletCase(
        repository = provideDatabase(context, driver, project),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * The first call decides the translation service's project and the assets access for the whole
     * process.
     */
    fun provideStorageBackend(
        context: Application,
        project: ProjectInfo,
        fileAccess: PlatformAssetsAccess,
    ): DefaultTranslationsRepository {
        return syncQueue ?: DefaultTranslationsRepository(
            TranslationService(ProjectNetworkConfig(context, project), project),
            DefaultTranslationPersistenceSource(context, fileAccess)
        ).also { syncQueue = it }
    }

    /**
     * The download intent reaches this builder through provideWalletRepository. The repository is
     * the shared wallet repository.
     */
    fun provideTokenStore(
        context: Application,
        driver: DriverFactory,
        project: ProjectInfo,
    ): FetchWalletByArticleIdCase = FetchWalletByArticleIdCase(
        repository = provideDatabase(context, driver, project),
        dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
    )

    /**
     * The user-data profile repository combines a new service, its own profile persistence and the
     * shared device-control persistence.
     */
    fun provideSyncClient(
        context: Application,
        project: ProjectInfo,
    ): UserDataCase {
        val service = UserDataService(ProjectNetworkConfig(context, project), project)
        val repository = UserDataProfileRepository(service, DefaultUserDataProfilePersistence(context), provideKeyValueStore(context))
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return UserDataCase(repository, dispatcher)
    }

    /**
     * Builds its repository through provideUserDao, so the settings update writes through the
     * shared device-control persistence.
     */
    internal fun provideUserRepository(
        context: Application,
        project: ProjectInfo,
    ): UpdateDeviceSettingsUseCase {
        val repository = provideUserDao(context, project)
        val dispatcher = if (isPremiumUser()) provideHttpClient(context, project) else null
        return UpdateDeviceSettingsUseCase(repository, dispatcher)
    }

    /**
     * Not cached: every call pairs a new user-data service with the shared persistence.
     */
    internal fun provideUserDao(
        context: Application,
        project: ProjectInfo,
    ): DefaultUpdateDeviceSettings = DefaultUpdateDeviceSettings(
        UserDataService(ProjectNetworkConfig(context, project), project),
        provideKeyValueStore(context),
    )

    // --- The names other callers use for the members above ---

    /** The app component MainApplication installs (AppServices.connector). */
    val connector: AppComponent get() = AppServices.connector

    /**
     * Reads AppServices.connector on every call, so it returns whatever that holds at the time,
     * just like the connector property.
     */
    fun getAppComponent(): AppComponent = AppServices.connector

    /** Device control is on when the configuration's deviceLimitation feature is (isPremiumUser). */
    fun isDeviceControlEnabled(): Boolean = isPremiumUser()

    /**
     * Returns a new device-control repository on each call, exactly as provideHttpClient does.
     */
    fun provideDeviceControlRepository(context: Application, project: ProjectInfo): DefaultDeviceControlRepository =
        provideHttpClient(context, project)

    // The account screen selects an MSS payment option through the MSS subscription case.
    fun providePaymentRepository(context: Application, project: ProjectInfo): MssSubscriptionCase =
        provideRemoteApi(context, project)

    /**
     * Forwards to provideInboxStore, so it follows the same fresh-repository and dispatcher rules.
     */
    fun initInboxStore(context: Application, project: ProjectInfo): StructureFetcher = provideInboxStore(context, project)

    // The purchase store's consume step gets the delivery URL, and its permission step the session reset, under these names.
    fun consumeArticleUseCase(context: Application, project: ProjectInfo): ContentComponents = provideMediaRepository(context, project)

    /**
     * Forwards to provideSessionManager, so calling it also resets the session state to guest.
     */
    fun permissionUseCase(context: Application, driver: DriverFactory, project: ProjectInfo): DefaultLogout =
        provideSessionManager(context, driver, project)

    // The user data sync (app.store.SyncUserDataFlow) fetches the favourites and the wallet through these.
    fun provideScheduler(context: Application, project: ProjectInfo): DefaultFavoritesRepository = provideRetryPolicy(context, project)

    /**
     * This overload takes a DriverFactory and returns the shared wallet repository, while the
     * two-argument version returns favourites. Callers pick one by the number of arguments.
     */
    fun provideRetryPolicy(context: Application, driver: DriverFactory, project: ProjectInfo): UserWalletRepository =
        provideDatabase(context, driver, project)

    /**
     * Forwards to provideFeedStore and returns a new purchasable-subscription case.
     */
    fun initFeedStore(context: Application, project: ProjectInfo): PurchasableSubscriptionCase = provideFeedStore(context, project)

    /**
     * Forwards to provideCommentStore, so each call builds a new current-subscription case.
     */
    fun initCommentStore(context: Application, project: ProjectInfo): CurrentSubscriptionCase =
        provideCommentStore(context, project)

    /**
     * Returns the add-to-wallet case from provideSettingsRepository.
     */
    fun getSettingsRepository(context: Application, driver: DriverFactory, project: ProjectInfo): AddToWalletCase =
        provideSettingsRepository(context, driver, project)

    /**
     * Returns the collection-articles update case, which has no dispatcher.
     */
    fun walletRepository(context: Application, driver: DriverFactory, project: ProjectInfo): UpdateCollectionArticlesCase =
        provideAuthRepository(context, driver, project)
}
