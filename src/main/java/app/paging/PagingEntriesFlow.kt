package app.paging

import androidx.paging.PagingData
import androidx.paging.filter
import kotlinx.coroutines.flow.FlowCollector

class PagingEntriesFlow<T>(
        private val upstream: FlowCollector<Any>,
        private val keys: List<Any?>
) : FlowCollector<Any> {

    /**
     * Values not of type PagingData throw ClassCastException; only its flow gets IdFilter(keys).
     */
    override suspend fun emit(value: Any) {
        @Suppress("UNCHECKED_CAST")
        (value as PagingData<Any>)
                .filter(IdFilter(keys))
                .run { upstream.emit(this) }
    }
}

/** Keeps the paging rows (JSON objects) whose "id" is one of [keys]. */
fun IdFilter(keys: List<Any?>): suspend (Any) -> Boolean = { row ->
    keys.contains((row as com.google.gson.JsonObject).get("id").asString)
}
