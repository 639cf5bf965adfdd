package ui.albums

import app.di.ServiceLocator
import app.domain.UseCaseFactory
import app.model.ArticleStatus
import gz.b0_2
import evtetra.artifact.rendering.ui.model.ArticleModel

@Suppress("ParameterWrapping", "MaxLineLength")
class PlaybackLoadCoroutine(
    private val article: ArticleModel?,
    private val articleIds: List<String>,
    continuation: kz.d_2<PlaybackLoadCoroutine>?
) : mz.i_2(2, continuation),
    tz.p_2<Any?, Any?, Any?> {

    /**
     * 0 means not started, 1 means resumed after collection; any other value throws.
     */
    private var label = 0

    override fun A(o: Any?): Any? {
        val coroutineSuspended = lz.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                gz.o_2.b(o)
                // The use case is built anew on every run, from current ServiceLocator values.
                val application = ServiceLocator.connector.application()
                val config = ServiceLocator.connector.config()
                val realOnlinePlaybackUseCase =
                    UseCaseFactory.createOnlinePlaybackUseCase(
                        application,
                        ServiceLocator.connector.client(),
                        config
                    )
                val flow = realOnlinePlaybackUseCase.observe(
                    article?.g(),
                    articleIds,
                    ArticleStatus.Playable
                )
                val collector = PlaybackLoadCollector
                // Set before collecting so a resumption after suspension lands in branch 1 and
                // just finishes.
                label = 1
                if (flow.a(collector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }

            1 -> {
                gz.o_2.b(o)
            }

            else -> throw IllegalStateException(
                "call to 'resume' before 'invoke' with coroutine"
            )
        }

        return b0_2.a
    }

    /**
     * Each invocation builds a fresh instance through x and starts it with Unit.
     */
    override fun r(o: Any?, o1: Any?): Any? =
        (x(o as f00.f0_2, o1 as kz.d_2<*>) as PlaybackLoadCoroutine).A(b0_2.a)

    @Suppress("UNCHECKED_CAST")
    override fun x(o: Any?, d: kz.d_2<*>): kz.d_2<b0_2> = PlaybackLoadCoroutine(
        article,
        articleIds,
        d as kz.d_2<PlaybackLoadCoroutine>?
    )
}
