/*
 * Collects the user's inputs for a payment option into a map keyed by field name and passes both
 * to the store; the continuation runs this when invoked as an effect.
 */
package normero

import appcontainer.AppComponent
import kotlinx.coroutines.CoroutineScope
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

internal suspend fun confirmPaymentInput(
    store: NormeRoStore,
    fields: List<MssNextApiFields>,
    option: Options
) {
    // Insertion order follows the fields; a repeated name keeps its first position but takes the
    // later input.
    val hashMap = linkedMapOf<String, String>()
    fields.forEach { field ->
        val key = field.name.orEmpty()
        val value = field.input.orEmpty()
        hashMap[key] = value
    }
    store.handleSelectedPaymentOption(option, hashMap)
}

/** The store's step that sends the fields the user filled in for [option]. */
internal class ConfirmPaymentInputContinuation(
    private val store: NormeRoStore,
    private val optionFieldsList: List<MssNextApiFields>,
    private val option: Options,
) : StoreEffect() {
    override suspend fun invoke(scope: CoroutineScope, component: AppComponent) =
        confirmPaymentInput(store, optionFieldsList, option)
}
