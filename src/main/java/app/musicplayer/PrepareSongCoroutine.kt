/*
 * Declares prepareSong as a suspend function with an empty body.
 */
package app.musicplayer

internal suspend fun prepareSong() {
}
