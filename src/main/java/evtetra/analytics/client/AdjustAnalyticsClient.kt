/*
 * Sends analytics events to the Adjust SDK on top of the shared collection pipeline of
 * AnalyticsClient. AdjustEventAdapter turns each incoming event into an AdjustEvent by looking up
 * its name in the JSON event mappings from the config, and publishEvent hands the result to the
 * lazily created SDK instance. Creating that instance sets the environment and log level from the
 * sandbox flag and the enabled state from tracking consent. It also registers activity callbacks
 * that forward resume and pause to the SDK.
 */
package evtetra.analytics.client

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.LogLevel
import com.google.gson.JsonObject
import com.evtetra.app.MainApplication
import events.AnalyticsEvent
import eventutils.eventType
import logging.Logger
import tracking.AnalyticsScope
import java.util.regex.Pattern
import com.adjust.sdk.AdjustConfig as AdjustSdkConfig

class AdjustAnalyticsClient(
    application: MainApplication, val adjustConfig: AdjustAnalyticsClient.AdjustConfig, val adjustScope: AnalyticsScope,
    adapter: AnalyticsClient.EventAdapter<AdjustEvent>, policy: AnalyticsClient.EventPolicy
): AnalyticsClient<AdjustInstance, AdjustEvent>(application, adjustConfig, adjustScope, adapter, policy) {
  /**
   * Only resume and pause matter here; each calls getClient(), which builds the SDK instance on
   * first use if it does not exist yet.
   */
  private class AdjustLifecycleCallbacks(private val client: AdjustAnalyticsClient):
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {}
    override fun onActivityStarted(p0: Activity) {}
    override fun onActivityStopped(p0: Activity) {}
    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {}
    override fun onActivityDestroyed(p0: Activity) {}

    override fun onActivityResumed(activity: Activity) {
      Logger.log(client, "Resuming session on activity -> $activity")
      client.getClient()?.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
      Logger.log(client, "Pausing session on activity -> $activity")
      client.getClient()?.onPause()
    }
  }

  /**
   * Enables the SDK when the scope reports tracking accepted and disables it otherwise; in this
   * class it runs once, when the instance is created.
   */
  private class AdjustEnabledUpdater(private val client: AdjustAnalyticsClient): (AdjustInstance) -> Unit {
    override fun invoke(adjust: AdjustInstance) {
      adjust.setEnabled(client.adjustScope.isTrackingAccepted())
    }
  }

  private val lifecycleCallbacks = AdjustLifecycleCallbacks(this)
  private val enabledUpdater = AdjustEnabledUpdater(this)

  override fun createClient(): AdjustInstance {
    val instance = Adjust.getDefaultInstance().apply {
      enabledUpdater(this)
    }
    val environment = if (adjustConfig.isSandbox()) "sandbox" else "production"
    val sdkConfig = AdjustSdkConfig(context, adjustConfig.getToken(), environment).apply {

      val logLevel = if (adjustConfig.isSandbox()) LogLevel.VERBOSE else LogLevel.SUPRESS
      setLogLevel(logLevel)
    }
    instance.onCreate(sdkConfig)
    // Starts the session at once instead of waiting for the next activity resume, which only the
    // callbacks registered below would deliver.
    instance.onResume()
    (context as? Application)?.apply {
      registerActivityLifecycleCallbacks(lifecycleCallbacks)
    } ?: throw IllegalArgumentException("Context for Adjust must be of Application supertype")
    adjustConfig.getPushToken()?.let { token ->
      instance.setPushToken(token, context)
    }
    Logger.log(this, "Initialized with -> $instance")
    return instance
  }

  override fun publishEvent(event: AdjustEvent) {
    Logger.log(this, "Publishing Event -> $event")
    getClient()?.trackEvent(event)
  }

  interface AdjustConfig: AnalyticsClient.ClientConfig {
    fun getToken(): String?
    fun isSandbox(): Boolean
    fun getEventMappings(): JsonObject?
    fun getPushToken(): String?
  }

  class AdjustEventAdapter:
      AnalyticsClient.EventAdapter<AdjustEvent> {
    companion object {
      private fun getRevenueObject(jsonObject: JsonObject): JsonObject? {
        return jsonObject.get("revenue")?.asJsonObject
      }
    }

    override fun adaptEvent(
        config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent
    ): AdjustEvent? {
      // Only "Event" and "View" types yield a name, and the name plus a non-blank Event Value
      // forms the lookup key: for example, Event Action "Purchase" with value "42" gives
      // "Purchase/42", and a blank value gives just "Purchase".
      val eventType = event.eventType()
      val eventName = when(eventType) {
        "Event" -> event.getProperty("Event Action")
        "View" -> event.getProperty("Page Title")
        else -> null
      }
      val value = event.getProperty("Event Value")?.let { value ->
        if (value.isNotBlank()) value else null
      }
      val eventFullName = eventName + (value?.let { "/$it" } ?: "")
      // Without an AdjustConfig there are no mappings, so the adapter returns null.
      val adjustSettings = config as? AdjustConfig
      val adjustEvent = adjustSettings?.let { settings ->
            var type = settings.getEventMappings()?.get(eventFullName)?.asJsonObject

            // Fall back to a mapping whose key occurs in the event name and that allows pattern matching
            if (type == null) {
              // Each mapping key is placed inside a regular expression, so it matches any name
              // that contains the key; only the first such entry in iteration order is tried, and
              // it is used only when it carries patternMatch true.
              type = settings.getEventMappings()?.entrySet()?.let { entries ->
                entries.find { entry ->
                  Pattern.compile("[\\w\\W]*${entry.key}[\\w\\W]*").matcher(eventFullName).matches()
                }?.value
              }?.asJsonObject?.let { patternEventMap ->
                if (patternEventMap.get("patternMatch")?.asBoolean == true) {
                  patternEventMap
                } else null
              }
            }

            type?.let { jsonType ->
              Logger.log(this, "Adapting event -> $eventFullName with token $type")
              // The mapping's token becomes the event token; revenue is set only when the revenue
              // object has both a value and a currency string, e.g.
              // {"value":"4.99","currency":"EUR"} gives setRevenue(4.99, "EUR").
              AdjustEvent(jsonType.get("token")?.asString).apply {
                val validAmount = getRevenueObject(jsonType)?.let { revenueType ->
                  revenueType.get("value")?.asString?.let {
                    revenueType.get("currency")?.asString
                        ?.let { true }
                  } ?: false
                } ?: false
                if (validAmount) {
                  val amount = getRevenueObject(jsonType)?.get("value")?.asString?.toDouble() ?: 0.0
                  val currency = getRevenueObject(jsonType)?.get("currency")?.asString
                  setRevenue(amount, currency)
                }
              }
            }
          }
      return adjustEvent
    }
  }
}
