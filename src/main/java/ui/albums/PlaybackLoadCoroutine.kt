package ui.albums

import gz.b0_2

@Suppress("ParameterWrapping", "MaxLineLength")
object PlaybackLoadCollector : i00.i_2<Any?> {

    /**
     * Discards each emitted value; only running the collection matters to the caller.
     */
    override fun d(o: Any?, d: kz.d_2<*>): Any {
        val unit = o as b0_2
        return b0_2.a
    }
}
