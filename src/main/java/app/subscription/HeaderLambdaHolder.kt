package app.subscription

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.composables.ErrorContent
import app.ui.composables.LanguageDropdown
import kotlin.jvm.internal.Lambda

object HeaderLambdaHolder {
    /**
     * Both lambdas wrap shared instances once, so every use gets the same objects.
     */
    val headerLambda: ComposableLambda = composableLambdaInstance(762959769, false, HeaderLambda.instance)
    val reloadLambda: ComposableLambda = composableLambdaInstance(-2123036872, false, ReloadLambda.instance)

    class HeaderLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        companion object {
            val instance = HeaderLambda()
        }

        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LanguageDropdown(null, composer, 0, 1)
            }
        }
    }

    class ReloadLambda : Lambda<Unit>(3), Function3<Function0<Unit>, Composer, Int, Unit> {
        companion object {
            val instance = ReloadLambda()
        }

        override fun invoke(reloadAction: Function0<Unit>, composer: Composer, changed: Int) {
            var dirty = changed
            // Records whether the reload action differs from the previous composition.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or if (composer.changed(reloadAction)) 4 else 2
            }
            // Skips only when the masked bits equal 18. For example, changed 0x10 with an
            // unchanged action gives 0x12 and skips. A changed action adds 4 instead, which forces
            // recomposition.
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Only the reload slot's bits (0xe) are forwarded.
                ErrorContent(dirty and 0xe, 2, composer, reloadAction, false)
            }
        }
    }
}
