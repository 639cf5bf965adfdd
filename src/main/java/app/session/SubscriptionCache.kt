package app.session

/**
 * The subscriptions the user has asked to cancel while the app runs; load returns what was saved
 * last.
 */
object SubscriptionCache {

    data class Entry(val cancelledSubscriptionIds: Set<Long> = emptySet()) {
        fun withCancelledSubscription(id: Long): Entry =
            copy(cancelledSubscriptionIds = cancelledSubscriptionIds + id)
    }

    @Volatile
    private var entry = Entry()

    fun load(): Entry = entry

    fun save(value: Entry) {
        entry = value
    }
}
