package app.profile2

import androidx.compose.runtime.MutableState
import app.cookies.CookieConsentListener
import app.profile.ProfileAction
import app.splash.cookieManager
import app.ui.action.DismissAction
import app.ui.action.NavigateHomeAction
import app.ui.action.OpenFileAction
import app.ui.action.OpenLinkAction
import app.ui.action.PagesSettingsAction
import app.ui.action.ResumeAction
import app.ui.action.ShareAction
import messages.PendingMessage

/**
 * The profile structure's messages: the logout button asks to confirm the logout; the rows'
 * navigation (ProfileNavigationAction's NavToMyAccount, NavToHelp and NavToSubscriptionPackages,
 * the settings row's PagesSettingsAction) opens my account, help, the subscription packages or
 * settings at the row's structure; manage cookies opens the consent settings, which report the
 * choice to [consentListener]; the redeem row's NavigateHomeAction opens the redeem voucher dialog
 * (ProfileAction.Retry); the rest (the language row's ReloadAction opens the language sheet) go to
 * [onAction].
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
            is ShareAction -> viewModel.dispatch(ProfileAction.OpenMyAccount(action.text.orEmpty()))
            is OpenLinkAction -> viewModel.dispatch(ProfileAction.OpenHelp(action.link.orEmpty()))
            is PagesSettingsAction -> viewModel.dispatch(ProfileAction.OpenSettings(action.path))
            is OpenFileAction -> viewModel.dispatch(ProfileAction.OpenSubscriptions(action.path))
            is NavigateHomeAction -> viewModel.dispatch(ProfileAction.Retry)
            // The consent SDK path is set up only when the remote configuration has a cookie
            // consent; without it there are no consent settings to show.
            is DismissAction -> runCatching { cookieManager }.getOrNull()
                ?.consentManager?.showConsentSettings(consentListener)
            else -> onAction?.invoke(action)
        }
    }
}
