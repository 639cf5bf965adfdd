package normero

// NormeRoStore.handlePurchaseOptionFlow - error handler of the purchase options request
internal class PurchaseOptionsErrorHandler(
    private val store: NormeRoStore
) {
    /**
     * An empty callback is passed, so this path sends no purchase-failure action.
     */
    suspend operator fun invoke(error: Throwable) {
        store.handleError(error, store.sessionStore) {}
    }
}
