/*
 * Sends analytics events to Mixpanel. The adapter turns each event into a name and a JSON property
 * object, the publish policy admits sources by their low two type bits when the config is enabled,
 * and publishEvent tracks the event on the lazily created MixpanelAPI. Super properties are
 * rebuilt from the config bundle both when the instance is created and before every track. Queued
 * events are flushed when an observed lifecycle stops.
 */
package evtetra.analytics.client

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import events.AnalyticsEvent
import eventutils.addProperty
import eventutils.defaultName
import eventutils.eventType
import eventutils.toJson
import logging.Logger
import org.json.JSONObject
import consent.AnalyticsConsent as AnalyticsConsentProvider
import tracking.AnalyticsScope

class MixpanelAnalyticsClient(context: Context, val mixpanelConfig: MixpanelConfig, val mixpanelScope: MixpanelScope,
                              adapter: AnalyticsClient.EventAdapter<MixpanelEvent>, policy: AnalyticsClient.EventPolicy
): AnalyticsClient<MixpanelAPI, MixpanelAnalyticsClient.MixpanelEvent>(context, mixpanelConfig, mixpanelScope, adapter, policy), LifecycleObserver {
  val lifecycleTracker = MixpanelIdentifyLambda(this)
  private val sessionTracker = MixpanelOptInLambda(this)

  /**
   * Without a token no instance is created, so getClient() stays null and publishEvent does
   * nothing.
   */
  override fun createClient(): MixpanelAPI? {
    val clientToken = mixpanelConfig.getToken()
    val instance = if (clientToken != null) {
      MixpanelAPI.getInstance(context, clientToken)
    } else null
    if (instance == null) {
      Logger.log(this, "Initialization Failed -> No token configured")
    }
    Logger.log(this, "Initialized with instance -> $instance")

    return instance?.apply {
      clearSuperProperties()
      mixpanelConfig.getBundle()?.let {
        registerSuperProperties(it.toJson())
      }
      sessionTracker(this)
    }
  }

  override fun publishEvent(event: MixpanelEvent) {
    Logger.log(this, "Publishing event -> $event")
    getClient()?.apply {
      // Clearing first means keys removed from the bundle since the last event are not sent again.
      clearSuperProperties()
      mixpanelConfig.getBundle()?.let {
        registerSuperProperties(it.toJson())
      }

      track(event.name, event.properties)
    }
  }

  data class MixpanelEvent(val name: String, val properties: JSONObject)

  interface MixpanelConfig: AnalyticsClient.ClientConfig {
    fun getToken(): String?
    fun onUserIdentified()
  }

  interface MixpanelScope: AnalyticsScope, AnalyticsConsentProvider

  class MixpanelEventAdapter:
    AnalyticsClient.EventAdapter<MixpanelEvent> {

    override fun adaptEvent(
      config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent
    ): MixpanelEvent {
      // Without an event name, defaultName derives one from the config and event; any type other
      // than "Event" is labeled "Screen View".
      val name = event.name ?: defaultName(config, event)
      val value = when (event.eventType()) {
        "Event" -> "Event"
        else -> "Screen View"
      }
      addProperty("Event Type", value, event.properties)
      return MixpanelEvent(name, event.properties.toJson())
    }
  }

  class MixpanelPublishPolicy: AnalyticsClient.EventPolicy {
    override fun shouldPublish(config: AnalyticsClient.ClientConfig?,  types: Int): Boolean {
      // Only the low two bits count: types 1, 2, 3 or 6 pass, and 4 or 8 do not.
      val isSupportedType = types.and(3) != 0
      return config?.isEnabled() == true && isSupportedType
    }
  }

  /**
   * Runs only when this client is added as an observer of a lifecycle that reaches ON_STOP.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun flushEvents() {
    getClient()?.flush()
  }

}
