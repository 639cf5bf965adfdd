package subscription.remote.models

/** One entry of [UserSubscriptionRequest.upgradeTo]: the subscription type to move to and the subscription left. */
typealias RedirectionItem = UpgradeOptionRequest
