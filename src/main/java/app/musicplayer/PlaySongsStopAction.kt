/*
 * Callback that dispatches PlayerCommand.Skip to the view model each time it runs.
 */
package app.musicplayer

import app.player.PlayerCommand

internal class PlaySongsStopAction(
    val viewModel: MusicPlayerViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.dispatch(PlayerCommand.Skip)
    }
}
