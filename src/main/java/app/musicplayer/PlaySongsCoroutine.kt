/*
 * Declares playSongs as a suspend function whose body is empty.
 */
package app.musicplayer

internal suspend fun playSongs() {
}
