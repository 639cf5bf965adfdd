package app.games.ui

/**
 * By default, progress starts at zero and sound is off. Both fields stay mutable.
 */
data class VideoTrailerState(
    var progress : Long = 0L,
    var isMuted : Boolean = true,
)
