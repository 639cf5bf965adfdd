/*
 * Controls the single SDK lifecycle held in this object and in SdkContainer.instance. initialize
 * clears any earlier instance and both registries, copies the options, and reuses or replaces the
 * shared container and its service locator. It then launches online initialization on the
 * dispatcher. Completion goes through finishInitialization, which clears the initializing flag and
 * posts either a pending SdkInitTask or the result to resultNotifier.
 */
package app.consent3

import android.content.Context

import com.usercentrics.sdk.UsercentricsOptions

import app.core.SdkContainer
import core.SdkFactory
import app.core.ServiceLocator
import app.core.ServiceLocator2
import consent.error.InvalidSettingsIdException

@Suppress("TooManyFunctions")
internal object UsercentricsLauncher {

    // Delivers the initialization result to the callbacks waiting for it.
    val resultNotifier = ValueNotifier<Result<ConsentUiController>>()

    /**
     * Volatile so other threads see the latest holder. It is set only after the ids pass
     * validation and cleared at the start of a re-initialization.
     */
    @Volatile
    var sdkInstance: ServiceLocator2Holder? = null
    /**
     * Set true at the start of initialize and false in finishInitialization.
     */
    var isInitializing: Boolean = false

    // Runs instead of publishing the result once the current initialization finishes.
    var pendingInit: SdkInitTask? = null

    fun initialize(
        context: Context,
        options: UsercentricsOptions
    ) {
        // Re-initializing tears down the old container, empties both consent registries, and nulls
        // the last result, so readers of resultNotifier.value no longer see the old controller.
        if (sdkInstance != null) {
            removeSdkContainer()
            ConsentInternalHolder.firstRegistry.entries.clear()
            ConsentInternalHolder.firstRegistry.current = null
            ConsentInternalHolder.secondRegistry.entries.clear()
            ConsentInternalHolder.secondRegistry.current = null
            resultNotifier.value = null
            sdkInstance = null
        }

        isInitializing = true

        // The copy, networkMode included, is what the container stores and what
        // provideNewSdkContainer compares against the previously stored options.
        val optionsCopy = UsercentricsOptions(
            options.settingsId,
            options.defaultLanguage,
            options.version,
            options.d,
            options.loggerLevel,
            options.ruleSetId,
            options.g
        ).apply {
            networkMode = options.networkMode
        }

        // Order matters: the container must hold these options first, because a new
        // ServiceLocator2 is built from container.options.
        val sdkContainer = provideNewSdkContainer(context, optionsCopy)
        providePreservedServiceLocator(sdkContainer, optionsCopy)
    }

    /**
     * Tears down the application, ignoring any error through runCatching, and drops the shared
     * container, so the next call builds a new one.
     */
    private fun removeSdkContainer() {
        SdkContainer.instance?.let { container ->
            runCatching { container.application?.tearDown() }
            container.application = null
        }
        SdkContainer.instance = null
    }

    private fun providePreservedServiceLocator(container: SdkContainer, options: UsercentricsOptions) {
        // An existing locator is reused when the options were unchanged; otherwise a new
        // ServiceLocator2 is built, after creating the shared SdkFactory if none exists yet.
        val serviceLocator = container.application ?: run {
            if (SdkContainer.factory == null) {
                SdkContainer.factory = SdkFactory()
            }
            ServiceLocator2(container.context, container.options!!).also {
                container.application = it
            }
        }

        // reset runs on reused and new locators alike, and before validation.
        serviceLocator.reset()

        // Exactly one of settingsId and ruleSetId must be non-blank. Example: "abc" and "" give
        // false versus true and proceed; both blank or both set fail with
        // InvalidSettingsIdException, leaving sdkInstance null.
        if (options.settingsId.isBlank() == options.ruleSetId.isBlank()) {
            finishInitialization(Result.failure(InvalidSettingsIdException()))
            return
        }

        val sdk = ServiceLocator2Holder(serviceLocator, options)
        sdkInstance = sdk
        val cacheManager = serviceLocator.etagCache().value
        val coroutine = InitializeOnlineCoroutine(cacheManager, sdk)
        // Online initialization runs asynchronously on the locator's dispatcher; its outcome
        // arrives later through finishInitialization.
        serviceLocator.dispatcher().launch { coroutine.run() }
    }

    /**
     * Returns the shared container, creating it on first use. The context is always refreshed, and
     * options that differ from the stored ones tear down the old application so a new locator gets
     * built.
     */
    private fun provideNewSdkContainer(
        context: Context,
        options: UsercentricsOptions
    ): SdkContainer {
        val sdkContainer = SdkContainer.instance ?: SdkContainer().also {
            SdkContainer.instance = it
        }

        sdkContainer.context = context

        if (sdkContainer.options != options) {
            // On the first set, stored options are null, so nothing is torn down.
            sdkContainer.options?.let {
                runCatching { sdkContainer.application?.tearDown() }
                sdkContainer.application = null
            }
            sdkContainer.options = options
        }
        return sdkContainer
    }

    internal fun finishInitialization(result: Result<ConsentUiController>) {
        if (result.isSuccess) {
            currentServiceLocator()?.logger()?.debug("Usercentrics SDK is fully initialized", null)
        }

        // The pending task is taken and cleared, along with the flag, before posting, so a task
        // queued afterwards belongs to the next run.
        val taskToComplete = pendingInit

        pendingInit = null
        isInitializing = false

        // Without a current service locator nothing is posted, and waiting callbacks are never
        // called.
        val container = currentServiceLocator()
        container?.dispatcher()?.post {
            // invoke() yields Unit when a task exists, so the elvis operator publishes the result
            // only when no pending task was queued.
            taskToComplete?.invoke() ?: resultNotifier.setValue(result)
        }
    }

    /**
     * Null before the first initialize, after removeSdkContainer, or while the container has no
     * application.
     */
    internal fun currentServiceLocator(): ServiceLocator? {
        return SdkContainer.instance?.application
    }
}
