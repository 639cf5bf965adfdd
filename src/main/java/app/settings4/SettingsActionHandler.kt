/*
 * Routes pending UI messages to settings actions on the view model. Visibility messages become
 * reporting updates, loading messages become tracking updates, and any other message falls through
 * the when and is ignored.
 */
package app.settings4

import app.analytics.AppUtils
import app.ui.action.AutoPlayVideosAction as ChangeLanguageAction
import messages.PendingMessage
import app.ui.action.SetLoadingAction
import app.ui.action.SetVisibleAction
import settings.SettingsAction

class SettingsActionHandler(
    private val viewModel: SettingsViewModel
) : (PendingMessage) -> Unit {
    override fun invoke(action: PendingMessage) {
        when (action) {
            is SetVisibleAction -> viewModel.dispatch(SettingsAction.UpdateReporting(action.visible))
            is SetLoadingAction -> viewModel.dispatch(SettingsAction.UpdateTracking(action.loading))
            is ChangeLanguageAction -> {
                // apply makes trackLanguageChange resolve on the publications provider, so the
                // language-change event is dispatched before the play-video setting is updated.
                AppUtils.getPublicationsProvider().apply {
                    AppUtils.dispatchEvent(action = trackLanguageChange(action.value))
                }
                viewModel.dispatch(SettingsAction.UpdatePlayVideo(action.value))
            }
        }
    }
}
