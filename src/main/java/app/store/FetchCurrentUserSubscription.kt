/*
 * Observes the current user's subscriptions through a store built from the app config and hands
 * each emitted list to SubscriptionsCollector. Upstream failures go to
 * FetchCurrentUserSubscriptionErrorHandler, after which the flow ends.
 */
package app.store

import subscription.cases.observe
import app.di.ServiceLocator
import appcontainer.AppComponent
import kotlinx.coroutines.flow.catch

/**
Handles:
 -Syncs fetched user subscriptions to [AppStore.updateUserSubscription]
 -Updates the state when no subscription is active
 -Requests purchasable subscriptions → [Action.FetchPurchasableSubscription]
  */
  class FetchCurrentUserSubscription(
  private val store: AppStore,
  private val onAction: (NavigationEvent) -> Unit,
  private val onStateChange: (AppState) -> Unit,
  private val state: AppState,
  private val settings: Action.FetchCurrentUserSubscription
  ) {
  suspend operator fun invoke(appContainer: AppComponent) {

  val projectDetails = appContainer.getConfig()

      val flow = ServiceLocator.provideCommentStore(appContainer.getApplication(),projectDetails)
          .observe(false)
      // catch sees only upstream errors; an exception thrown inside SubscriptionsCollector, such
      // as from sendIntent, still reaches the caller of invoke.
      flow.catch {
          throwable ->
          FetchCurrentUserSubscriptionErrorHandler(store, onAction).handle(throwable)
      }.collect(SubscriptionsCollector(store, onStateChange, state, settings))
  }
  }
