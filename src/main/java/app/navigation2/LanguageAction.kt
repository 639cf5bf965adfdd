/*
 * The only action the language flow reports, and it carries the chosen language string.
 */
package app.navigation2

sealed class LanguageAction {
    data class LanguageChanged(val language: String) : LanguageAction()
}
