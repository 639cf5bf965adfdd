package app.profile2

import androidx.compose.runtime.MutableState
import app.cookies.CookieConsentListener
import app.profile.ProfileEvent
import app.splash.cookieManager
import app.ui.action.PagesSettingsAction
import app.ui.action.ReloadAction
import app.ui.action.ResumeAction
import messages.PendingMessage

/**
 * The profile structure's messages: the logout button asks to confirm the logout, the language
 * row opens the app's system settings (where its language is chosen), the settings row the
 * consent settings, which report the choice to [consentListener]; the rest go to [onAction].
 */
class ProfileActionHandler(
    private val onAction: ((PendingMessage) -> Unit)?,
    private val viewModel: ProfileViewModel,
    private val consentListener: CookieConsentListener,
    private val showLogoutPopup: MutableState<Boolean>,
) : (PendingMessage) -> Unit {
    override fun invoke(action: PendingMessage) {
        when (action) {
            is ResumeAction -> showLogoutPopup.value = true
            is ReloadAction -> viewModel.send(ProfileEvent.OpenSystemSettings)
            // The consent SDK path is set up only when the remote configuration has a cookie
            // consent; without it there are no consent settings to show.
            is PagesSettingsAction -> runCatching { cookieManager }.getOrNull()
                ?.consentManager?.showConsentSettings(consentListener)
            else -> onAction?.invoke(action)
        }
    }
}
