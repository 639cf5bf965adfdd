/*
 * Routes a screen message by its type: each known type writes into the Compose state holders
 * passed in, dispatches a SubscriptionAction to the MyAccountViewModel, or opens a URI, and every
 * other message goes to onAction. It keeps no state of its own; the caller owns every
 * MutableState, and the view model turns each dispatched action into store work.
 */
package app.myaccount

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import app.account2.SubscriptionAction
import app.auth.models.ConfigFeatures
import app.ui.action.LogoutAction
import app.ui.action.OpenFileAction
import app.ui.action.OpenSearchAction
import action.SubscriptionIdAction
import app.ui.action.SubscriptionAction as UiSubscriptionAction
import app.ui.action.SubscriptionInfoAction
import messages.PendingMessage
import com.evtetra.business.content.models.CurrentUserSubscription

/** Handles actions, passing the ones it does not handle on to onAction */
class MyAccountActionHandler(
    private val viewModel: MyAccountViewModel,
    private val userSession: ConfigFeatures,
    private val onAction: ((PendingMessage) -> Unit)?,
    private val positionState: MutableState<Long>,
    private val playingState: MutableState<Boolean>,
    private val uriHandler: UriHandler,
    private val dialogVisible: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val descriptionState: MutableState<String>,
    private val timestampState: MutableState<Long>,
    private val linkState: MutableState<String>,
    private val subscriptionState: MutableState<CurrentUserSubscription?>,
    private val subscriptionLoaded: MutableState<Boolean>
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // The value must be a PendingMessage; any other value, including null, makes this cast
        // throw.
        val action = value as PendingMessage
        // Branches are tested in order, so a message matching several types takes the first one.
        when (action) {
            is SubscriptionIdAction -> {
                positionState.value = action.subscriptionId
                // The id to cancel is stored before the cancel confirmation is shown.
                playingState.value = true
            }

            is LogoutAction -> {
                // A LogoutAction only dispatches RefreshSubscriptions; no local state changes.
                viewModel.dispatch(SubscriptionAction.RefreshSubscriptions)
            }

            is OpenFileAction -> {
                viewModel.dispatch(SubscriptionAction.OpenSubscriptionPackage(action.path))
            }

            is OpenSearchAction -> {
                // Only an explicit true redirects; false or null falls through to showing the
                // dialog.
                if (userSession.externalSubscriptionRedirection == true) {
                    // With redirection on but no redirectionUrl, nothing happens: no URI opens and
                    // the dialog stays hidden.
                    userSession.redirectionUrl?.let { uriHandler.openUri(it) }
                } else {
                    dialogVisible.value = true
                }
            }

            is UiSubscriptionAction -> {
                // The four display states are written before the dispatch; timestampState takes
                // the subscription id and linkState the duration, and a null price becomes an
                // empty description.
                titleState.value = action.subscriptionName
                descriptionState.value = action.price ?: ""
                timestampState.value = action.subscriptionId
                linkState.value = action.subscriptionDuration
                viewModel.dispatch(
                    SubscriptionAction.OpenSubscriptionConfirmationDialog(
                        action.subscriptionId,
                        action.autoRenew
                    )
                )
            }

            is SubscriptionInfoAction<*> -> {
                // The subscription must be a non-null CurrentUserSubscription or the cast throws,
                // so subscriptionLoaded becomes true only after a successful cast.
                subscriptionState.value = action.subscription as CurrentUserSubscription
                subscriptionLoaded.value = true
            }

            else -> {
                // When onAction is null, an unmatched message is dropped.
                onAction?.invoke(action)
            }
        }
    }
}
