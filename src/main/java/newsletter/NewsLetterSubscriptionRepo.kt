package newsletter

/** The newsletter repository, under the name its users build it by. */
typealias NewsLetterSubscriptionRepo = DefaultNewsLetterSubscriptionRepository
