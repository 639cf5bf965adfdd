/*
 * Acts as the text-change callback for one payment form field. Each new value is first stored in
 * form.input. Then matchesInput recomputes the shared validity flag, which composables observe.
 */
package app.payment.ui

import androidx.compose.runtime.MutableState
import app.connector.matchesInput
import subscription.remote.models.MssNextApiFields

internal class PaymentInputChangeHandler(
    private val form: MssNextApiFields,
    private val isValid: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        form.input = newValue
        isValid.value = newValue.matchesInput(form)
    }
}
