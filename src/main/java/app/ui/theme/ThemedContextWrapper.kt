/*
 * Wraps a context so resources and theme come from a copy of its configuration with night mode
 * forced on or off, keeping other settings.
 */
package app.ui.theme

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

class ThemedContextWrapper(
    context: Context, darkMode: Boolean
) : ContextWrapper(context) {

    @JvmField
    val configuredContext: Context

    init {
        val config = Configuration(context.resources.configuration).apply {
            // Clears only the night bits of uiMode, then sets YES or NO.
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                    (if (darkMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO)
        }

        configuredContext = context.createConfigurationContext(config)
    }

    override fun getResources(): Resources = configuredContext.resources

    override fun getTheme(): Resources.Theme = configuredContext.theme
}
