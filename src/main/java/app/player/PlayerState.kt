/*
 * Defines the fixed set of playback statuses held in MusicPlayerState.currentState.
 */
package app.player

sealed class PlayerState {
    data object LoadingState : PlayerState()
    data object IdleState : PlayerState()
    data object PausedState : PlayerState()
    data object StoppedState : PlayerState()
    data object PlayingState : PlayerState()
}
