package app.account2

import kotlinx.coroutines.flow.flow
import subscription.cases.MssSubscriptionCase
import subscription.cases.MssSubscriptionCoroutine
import subscription.cases.PurchasableSubscriptionCase
import userdata.usecase.UserDataCase

// The account jobs' requests, as flows of their answers.

/** The user's profile data; [isPermissionRequired] asks for a fresh read. */
internal fun UserDataCase.toFlow(isPermissionRequired: Boolean) = fetch(isPermissionRequired)

/** The purchasable subscriptions; [isPermissionRequired] is the request's flag. */
internal fun PurchasableSubscriptionCase.toFlow(isPermissionRequired: Boolean) = observePurchasableOptions(isPermissionRequired)

/** Subscribes through the payment option [paymentOptionId] with its [params], as a flow of the one answer. */
internal fun MssSubscriptionCase.selectPaymentOption(paymentOptionId: String, params: Map<String, Any>) =
    flow(MssSubscriptionCoroutine(this, paymentOptionId, params))
