// Stand-in for kotlinx.coroutines.scheduling.ExperimentalCoroutineDispatcher, removed in kotlinx-coroutines 1.9.0 and still linked by ktor 1.6.8.
package kotlinx.coroutines.scheduling

import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Stand-in for the class kotlinx-coroutines removed in 1.9.0. ktor 1.6.x
 * (io.ktor.client.utils.ClosableBlockingDispatcher, used by every client engine)
 * links against exactly these three members: (Int, Int, String), blocking(Int), close().
 */
open class ExperimentalCoroutineDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    schedulerName: String,
) : CoroutineDispatcher(), Closeable {
    private val counter = AtomicInteger()
    private val pool = Executors.newFixedThreadPool(maxOf(corePoolSize, maxPoolSize, 1)) { r ->
        Thread(r, "$schedulerName-${counter.incrementAndGet()}").apply { isDaemon = true }
    }
    private val delegate = pool.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun blocking(parallelism: Int): CoroutineDispatcher = delegate.limitedParallelism(parallelism)

    override fun close() = delegate.close()
}
