package app.payment

/**
 * How the payment page ended: paid, refused by the payment service, or left by the user.
 */
sealed class PaymentResult {
    object Success : PaymentResult()
    data class Failed(val error: String?, val statusCode: Int?) : PaymentResult()
    data class Cancelled(val message: String?, val statusCode: Int?) : PaymentResult()
}
