/*
 * Lists the outcomes a purchase can end with: four success kinds and three other results.
 */
package app.account2

enum class PurchaseResult {
    Success,
    SuccessPurchase,
    SuccessConsumeTrack,
    SuccessRedeem,
    GenericERROR,
    Cancelled,
    PreconditionRequired
}
