/*
 * Configures the CleverTap client from the first client entry whose "service" is "CleverTap",
 * reading its token, account ID and user ID. The push setting comes instead from the application's
 * preferences.
 */
package app.analytics

import com.evtetra.app.MainApplication
import kotlin.reflect.KClass
import evtetra.analytics.client.CleverTapClient

class CleverTapAnalyticsClient(
    private val application: MainApplication,
    superProperties: SuperPropertiesComposer,
    analyticsConfig: String?,
) : BaseAnalyticsClient(application, analyticsConfig, superProperties), CleverTapClient.CleverTapConfig {
    /**
     * Looked up once at construction; if no entry matches, every getter that depends on it returns
     * null.
     */
    private val cleverTapConfig =
        clientConfigs?.firstOrNull { it.get("service").asString == "CleverTap" }

    override fun getToken(): String? {
        return cleverTapConfig?.get("token")?.asString
    }

    /**
     * Reads "isOptedInNotifications" with a default of true, so push counts as enabled until the
     * user stores false.
     */
    override fun isPushEnabled(): Boolean {
        val preferences = application.preferences
        val type: KClass<*> = Boolean::class
        val value: Boolean? = when (type) {
            String::class -> preferences.getString("isOptedInNotifications", null) as Boolean?
            Int::class -> preferences.getInt("isOptedInNotifications", -1) as Boolean?
            Boolean::class -> preferences.getBoolean("isOptedInNotifications", true)
            Float::class -> preferences.getFloat("isOptedInNotifications", -1.0f) as Boolean?
            Long::class -> preferences.getLong("isOptedInNotifications", -1L) as Boolean?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
        return value ?: true
    }

    override fun getAccountId(): String? {
        return cleverTapConfig?.get("accountId")?.asString
    }

    /**
     * The user ID is taken from the entry's "cookieId" field.
     */
    override fun getUserId(): String? {
        return cleverTapConfig?.get("cookieId")?.asString
    }
}
