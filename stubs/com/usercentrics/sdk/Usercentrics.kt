// Stand-in for the Usercentrics consent SDK (not served): its public types that the app's consent code calls.
package com.usercentrics.sdk

import app.consent2.LogLevel
import app.consent2.Region

abstract class UsercentricsSDK {
    abstract fun track(event: UsercentricsAnalyticsEventType)
}

enum class UsercentricsAnalyticsEventType

data class UsercentricsOptions(
    val settingsId: String,
    val defaultLanguage: String,
    val version: String,
    val d: Long,
    val loggerLevel: LogLevel,
    val ruleSetId: String,
    val g: Boolean,
) {
    var networkMode: Region = Region.WORLD
    val a: String get() = settingsId
    val f: String get() = ruleSetId
    val h: Region get() = networkMode
}

class UsercentricsReadyStatus

class UsercentricsServiceConsent

class UpdatedConsentPayload

class AdTechProvider
