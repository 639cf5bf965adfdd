package subscription.remote.models

/** The price of a subscription type as the backend sends it. */
typealias PriceDto = SubscriptionTypePrice
