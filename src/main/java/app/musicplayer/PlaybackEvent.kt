/*
 * Enumerates three playback events: play, pause and stop.
 */
package app.musicplayer

enum class PlaybackEvent {
    ON_PLAY,
    ON_PAUSE,
    ON_STOP
}
