package normero

// NormeRoStore.prepareArticle - lambda that sends the Empty action
internal class SubscriptionResetAction(
    private val store: NormeRoStore
) : () -> Unit {
    /**
     * This is the error callback for fetching upgrade offers; tryEmit never suspends.
     */
    override fun invoke() {
        store.events.tryEmit(NormeRoAction.Empty)
    }
}
