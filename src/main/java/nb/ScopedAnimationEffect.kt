package nb

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import w.h1_2

internal class ScopedAnimationEffect(
    val controller: h1_2,
    val animation: h1_2.d_2,
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Adds the animation on entering composition; the returned remover takes that same animation
     * off the same controller on dispose.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        controller.addAnimation(animation)
        return ScopedAnimationRemover(controller, animation)
    }

    class ScopedAnimationRemover(
        private val controller: h1_2,
        private val animation: h1_2.d_2,
    ) : DisposableEffectResult {

        override fun dispose() {
            controller.removeAnimation(animation)
        }
    }
}
