/*
 * Mutable per-trailer snapshot; the defaults are muted at position zero.
 */
package app.games.ui

data class VideoTrailerState(
    var isMuted : Boolean = true,
    var progress : Long = 0L,
)
