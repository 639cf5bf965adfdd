package searches

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject

/** The flow body that clears the recent searches and then emits once. */
fun ClearSearches(authenticatorSource: AuthenticatorSource): suspend FlowCollector<Unit>.() -> Unit = {
    authenticatorSource()
    emit(Unit)
}

/** The flow body that emits the recent searches. */
fun LoadSearches(authenticatorSource: LoadAuthenticatorSource): suspend FlowCollector<List<JsonObject>>.() -> Unit = {
    emit(authenticatorSource())
}
