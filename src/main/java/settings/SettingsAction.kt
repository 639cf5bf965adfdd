/*
 * Lists the actions a SettingsStore receives: a content load and three setting updates.
 */
package settings

sealed class SettingsAction {
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: Map<String, Any> = LinkedHashMap()
    ) : SettingsAction()

    data class UpdatePlayVideo(val value: String) : SettingsAction()
    data class UpdateTracking(val flag: Boolean) : SettingsAction()
    data class UpdateReporting(val flag: Boolean) : SettingsAction()
}
