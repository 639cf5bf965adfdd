@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package audiobook.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

// Restarts HeroContent when its recompose scope is invalidated.
class AudiobookRecomposeLambda(
    private val title: String,
    private val onPlay: () -> Unit,
    private val onPause: () -> Unit,
    private val onRetry: () -> Unit,
    private val article: UserObroTroItem?,
    private val model: ArticleModel?,
    private val data: Any?,
    private val content: @Composable () -> Unit,
    private val changed: Int,
    private val unused: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Reruns HeroContent with the arguments captured at first composition; p2 is ignored,
        // changed gets its lowest bit set to force recomposition, and unused passes through as is.
        HeroContent(title, onPlay, onPause, onRetry, article, model, data, content, p1, updateChangedFlags(changed or 1), unused)
    }
}
