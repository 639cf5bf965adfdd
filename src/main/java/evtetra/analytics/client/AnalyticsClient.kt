/*
 * Base for analytics clients that collect events from event sources and publish them through a
 * lazily created SDK client. composeCollectionJob starts one coroutine per source, whose collector
 * checks the policy and consent, then launches publishing of each AnalyticsEvent on the IO
 * dispatcher. When subscribeToInitializer runs before sources are composed, their jobs stay
 * unstarted until the initializer emits true while the config is enabled. At that point all stored
 * jobs start and the initializer's collection ends. Both composeCollectionJob and the initializer
 * update collectionJobs and isCollecting while holding the lock on collectionJobs.
 */
package evtetra.analytics.client

import android.content.Context
import android.os.Bundle
import events.AnalyticsEvent
import tracking.TrackingEvent as EventEnvelope
import events.ScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import sources.EventSource
import sources.ServiceItem
import tracking.AnalyticsScope

abstract class AnalyticsClient<Client, PublishableEvent>(
  val context: Context,
  open val config: ClientConfig,
  val scope: AnalyticsScope,
  var adapter: EventAdapter<PublishableEvent>,
  var policy: EventPolicy
) {
  interface ClientConfig {
    fun isEnabled(): Boolean
    fun getBundle(): Bundle?
    fun getUserId(): String?
    val apiKey: String?
  }

  fun interface EventAdapter<PublishableEvent> {
    fun adaptEvent(config: ClientConfig?,  event: AnalyticsEvent): PublishableEvent?
  }

  fun interface EventPolicy {
    fun shouldPublish(config: ClientConfig?, types: Int): Boolean
  }

  private class CollectionEventHandler<PublishableEvent>(private val client: AnalyticsClient<*, PublishableEvent>)
    : FlowCollector<EventEnvelope> {
    override suspend fun emit(message: EventEnvelope) {
      // The envelope's source value is passed as the policy's types argument; events it rejects
      // are dropped, and a ScreenEvent is handled by the event itself with this client.
      if (client.policy.shouldPublish(client.config, message.source)) {
        when (val rawEvent = message.event) {
          is AnalyticsEvent -> {
            val userId = client.config.getUserId()
            // With a user id (the client's cookie id), events go out while the consent kept under
            // that id allows them. Without one, they go out only if tracking was accepted.
            if (userId != null && !client.scope.isSubscribed(userId)) {
              return
            }
            if (userId != null || client.scope.isTrackingAccepted()) {
              // Each event gets its own coroutine, so publishing never blocks collection of the
              // flow, and events may reach the SDK in a different order than they were emitted.
              GlobalScope.launch(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                PublishCoroutine(client as AnalyticsClient<Any?, Any?>, rawEvent).publish()
              }
            }
          }
          is ScreenEvent -> rawEvent.handle(client)
        }
      }
    }
  }

  private class InitializerCollector(
      private val client: AnalyticsClient<*, *>,
      private val scope: CoroutineScope
  ): FlowCollector<Boolean> {
    override suspend fun emit(isResolve: Boolean) {
      // A false emission or a disabled config leaves the jobs waiting and keeps collecting the
      // initializer; starting a job that already started has no effect.
      if (isResolve) {
        if (client.config.isEnabled()) {
          val topScope = scope
          synchronized(client.collectionJobs) {
            client.isCollecting = true
            for (job in client.collectionJobs.values) {
              job.start()
            }
          }
          // Cancelling the scope that collects the initializer flow stops any further emissions
          // from reaching this collector.
          topScope.cancel()
        }
      }

    }
  }

  private val collectionJobs = HashMap<EventSource, Job>()
  private val clientLazy = lazy { createClient() }
  var initializerSubscribed = false
  var isCollecting = false

  fun getClient(): Client? = clientLazy.value

  abstract fun createClient(): Client?

  fun composeCollectionJob(eventSource: EventSource) {
    synchronized(collectionJobs) {
      // While a subscribed initializer has not resolved yet, jobs wait until it starts them
      val deferStart = !isCollecting && initializerSubscribed
      GlobalScope.launch(start = CoroutineStart.LAZY) {
        eventSource.flow.collect(CollectionEventHandler(this@AnalyticsClient))
      }.let { job ->
        if (!deferStart) {
          job.start()
        }
        collectionJobs[eventSource] = job
      }
    }
  }

  /**
   * Must be called before composeCollectionJob for jobs to wait for the initializer; jobs composed
   * earlier have already started.
   */
  fun subscribeToInitializer(initializer: ServiceItem) {
    initializerSubscribed = true
    GlobalScope.launch(Dispatchers.Default) {
      initializer.flow.collect(InitializerCollector(this@AnalyticsClient, this))
    }
  }

  abstract fun publishEvent(event: PublishableEvent)
}
