package app.paging

import kotlinx.coroutines.flow.FlowCollector

class PagingEntriesFlow<T>(
        private val upstream: FlowCollector<Any>,
        private val keys: List<Any?>
) : FlowCollector<Any> {

    /**
     * Values not of type y6.o1_2 throw ClassCastException; only a gets IdFilter(keys).
     */
    override suspend fun emit(value: Any) {
        (value as y6.o1_2<*>)
                .run { y6.o1_2(y6.t1_2(IdFilter(keys), a), b) }
                .run { upstream.emit(this) }
    }
}
