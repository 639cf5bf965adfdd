package consent

import android.app.Activity
import app.consent3.InteractionMode
import app.consent3.UsercentricsConsentUserResponse
import app.cookies.CookieConsentListener
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsBanner
import com.usercentrics.sdk.UsercentricsOptions

/**
 * The Usercentrics consent client for [activity], set up with the remote config's settings id.
 * Building it starts the SDK; once the SDK is ready, its first layer shows when the user's consent
 * is to be collected (none given yet, or asked again). Each answer goes to the consent listeners.
 */
class UsercentricsConsent(val activity: Activity, val settingId: String) {
    /** The listeners that hear the first layer's answer; adding one twice keeps it once. */
    private val listeners = LinkedHashSet<CookieConsentListener>()

    init {
        Usercentrics.initialize(activity.applicationContext, UsercentricsOptions(settingsId = settingId))
        Usercentrics.isReady({ status ->
            if (status.shouldCollectConsent) {
                UsercentricsBanner(activity).showFirstLayer { response -> listeners.toList().forEach { report(response, it) } }
            }
        }, {})
    }

    fun addConsentListener(listener: CookieConsentListener) {
        listeners.add(listener)
    }

    /** Opens the second layer, where each purpose and service is chosen; [listener] hears the answer. */
    fun showConsentSettings(listener: CookieConsentListener) {
        Usercentrics.isReady({ UsercentricsBanner(activity).showSecondLayer { response -> report(response, listener) } }, {})
    }

    /** A closed layer (no answer) is a dismissal; a choice by service reports each service's consent. */
    private fun report(response: UsercentricsConsentUserResponse?, listener: CookieConsentListener) {
        when (response?.userInteraction) {
            InteractionMode.ACCEPT_ALL -> listener.onAcceptAll()
            InteractionMode.DENY_ALL -> listener.onRejectAll()
            InteractionMode.GRANULAR ->
                listener.onCustomConsent(response.consents.associateTo(LinkedHashMap()) { it.templateId to it.status })
            InteractionMode.NO_INTERACTION, null -> listener.onDismiss()
        }
    }
}
