package app.artist.banner

import androidx.compose.runtime.Composer
import semantics.SemanticsConfig

class SemanticsContent(
    private val config: SemanticsConfig,
    private val content: Function2<Composer?, Int, Unit>
) : Function2<Composer?, Int, Unit> {
    /**
     * composer must be non-null when the masked flags equal 2, or the `!!` throws.
     */
    override fun invoke(composer: Composer?, changed: Int) {

        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 0b1011) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Config is rendered before content, so its output always comes first.
            config.render(composer, 8)
            content.invoke(composer, 6)
        }
    }

}
