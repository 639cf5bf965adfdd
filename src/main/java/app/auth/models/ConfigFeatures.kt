/*
 * Holds feature settings. The raw string options stay fixed, while the var fields, including the
 * mapped login and payment options, can be reassigned after construction.
 */
package app.auth.models

data class ConfigFeatures(
    val deviceLimitation: Boolean = false,
    val dateFormat: String? = null,
    var isExternalSubscriptionEnabled: Boolean = false,
    val externalSubscriptionRedirection: Boolean? = false,
    val redirectionUrl: String? = null,
    val loginOptions: String? = null,
    val paymentOptions: String? = null,
    var mappedLoginOptions: Map<String, Option>? = null,
    var mappedPaymentOptions: PaymentOptions? = null
)
