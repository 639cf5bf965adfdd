// Stand-in for the Usercentrics consent SDK (not served): its public types that the app's consent code calls.
package com.usercentrics.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.consent2.LogLevel
import app.consent2.Region
import consent.error.NotInitializedException

/**
 * The SDK's entry: [initialize] starts it for a settings id ([UsercentricsSDKImpl] loads the
 * settings and the vendor list); [isReady] answers on the main thread once it is loaded.
 */
object Usercentrics {
    private var sdk: UsercentricsSDKImpl? = null

    val instance: UsercentricsSDK get() = sdk ?: throw NotInitializedException()

    fun initialize(context: Context, options: UsercentricsOptions) {
        sdk = UsercentricsSDKImpl(context.applicationContext, options)
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (Throwable) -> Unit) {
        val sdk = sdk ?: return onFailure(NotInitializedException())
        sdk.whenLoaded { result ->
            Handler(Looper.getMainLooper()).post { result.fold({ onSuccess(sdk.readyStatus()) }, onFailure) }
        }
    }
}

abstract class UsercentricsSDK {
    abstract fun track(event: UsercentricsAnalyticsEventType)
}

enum class UsercentricsAnalyticsEventType

data class UsercentricsOptions(
    val settingsId: String = "",
    val defaultLanguage: String = "en",
    val version: String = "latest",
    val d: Long = 10_000,
    val loggerLevel: LogLevel = LogLevel.NONE,
    val ruleSetId: String = "",
    val g: Boolean = false,
) {
    var networkMode: Region = Region.WORLD
    val a: String get() = settingsId
    val f: String get() = ruleSetId
    val h: Region get() = networkMode
}

/** Whether the first layer is to be shown, and the services' consents as they stand. */
class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

/** One service's consent: [templateId] is its key in the settings, [dataProcessor] its name. */
data class UsercentricsServiceConsent(val templateId: String, val status: Boolean, val dataProcessor: String)

class UpdatedConsentPayload

class AdTechProvider
