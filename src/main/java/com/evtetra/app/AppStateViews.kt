package com.evtetra.app

import app.auth.models.ConfigFeatures
import app.store.AppState
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import structure.Structure

/*
 * The fields of the app state, its subscriptions and purchase options under the names the main
 * screen reads them by.
 */

/** True while the start-up configuration is loading. */
val AppState.isRefreshing: Boolean get() = isLoading

/** The configuration structure the screen's content comes from. */
val AppState.content: Structure? get() = configStructure

/** The user's active subscriptions. */
val AppState.currentSubscriptions: List<CurrentUserSubscription> get() = currentUserSubscription

/** The user's credits, one per content type. */
val AppState.distinctContingents: List<DistinctContingent> get() = contingents

/** The feature flags of the configuration. */
val AppState.capabilities: ConfigFeatures get() = configFeatures

/** True while the login (auth) dialog is open. */
val AppState.isLoginRequired: Boolean get() = authIsOpen

/** True when the open login asks the user to sign in first. */
val AppState.canShowLoginPopup: Boolean get() = showSignInRequiredDialog

/** The user's active subscriptions. */
val AppState.subscriptions: List<CurrentUserSubscription> get() = currentUserSubscription

/** The subscription type a user's subscription is of. */
val CurrentUserSubscription.subscriptionId: Int? get() = typeId

/** A purchase option's price: its amount, in its currency. */
val com.evtetra.business.content.models.PurchaseOption.price: Float? get() = amount
