/*
 * Holds every argument of HeroContent in fields, so a call to it can be handed around as a plain
 * composable () -> Unit.
 */
package audiobook.ui

import androidx.compose.runtime.Composable
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.wallet.local.UserObroTroItem

// Redraws HeroContent with the arguments it captured.
class AudiobookRecomposeLambda(
    private val title: String,
    private val onPlay: () -> Unit,
    private val onPause: () -> Unit,
    private val onRetry: () -> Unit,
    private val article: UserObroTroItem?,
    private val model: ArticleModel?,
    private val data: Any?,
    private val content: @Composable () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are forwarded in the same order in which they are declared.
        HeroContent(title, onPlay, onPause, onRetry, article, model, data, content)
    }
}
