/*
 * Handler that sends SetActiveAction(true) through onPress when it is non-null, then dispatches
 * PlayerCommand.Skip to the view model.
 */
package app.musicplayer

import app.ui.action.SetActiveAction
import messages.PendingMessage
import app.player.PlayerCommand

internal class FullPlayerDismissAction(
    val onPress: ((PendingMessage) -> Unit)?,
    val viewModel: MusicPlayerViewModel
) : () -> Unit {

    override fun invoke() {
        onPress?.invoke(SetActiveAction(true))
        viewModel.dispatch(PlayerCommand.Skip)
    }
}
