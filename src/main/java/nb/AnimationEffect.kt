package nb

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import w.h1_2

internal class AnimationEffect(
    private val controller: h1_2,
    private val animation: h1_2.d_2,
) : (DisposableEffectScope) -> DisposableEffectResult {

    class AnimationRemover(
        private val controller: h1_2,
        private val animation: h1_2.d_2,
    ) : DisposableEffectResult {

        override fun dispose() {
            controller.removeAnimation(animation)
        }
    }

    /**
     * Adds the animation on entering composition; the returned remover takes that same animation
     * off the same controller on dispose.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        controller.addAnimation(animation)
        return AnimationRemover(controller, animation)
    }
}
