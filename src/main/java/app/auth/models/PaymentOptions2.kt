/*
 * Serializable payment methods keyed by name, plus optional terms text.
 */
package app.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOptions(
    val paymentMethods: Map<String, Option>? = null,
    val termsAndConditions: String? = null
)
