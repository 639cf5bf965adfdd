/*
 * A disposable effect that registers an animation with a transition when it enters composition.
 * The returned remover's dispose takes that same animation off again. The suppression lets this
 * code reach Transition members that are not normally visible outside its library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package nb

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.animation.core.Transition

internal class AnimationEffect(
    private val controller: Transition<Any?>,
    private val animation: Transition<Any?>.TransitionAnimationState<*, *>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    class AnimationRemover(
        private val controller: Transition<Any?>,
        private val animation: Transition<Any?>.TransitionAnimationState<*, *>,
    ) : DisposableEffectResult {

        override fun dispose() {
            controller.removeAnimation(animation)
        }
    }

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        controller.addAnimation(animation)
        return AnimationRemover(controller, animation)
    }
}
