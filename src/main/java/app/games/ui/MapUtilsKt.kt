package app.games.ui

/**
 * Either branch leaves value under key and overwrites any previous entry.
 */
fun MutableMap<Int, VideoTrailerState>.putTrailerState(key: Int, value: VideoTrailerState) {
    if (containsKey(key)) {
        replace(key, value)
    } else {
        put(key, value)
    }
}

/**
 * [putTrailerState] on the trailer map held in a state: the map is the mutable one the trailers
 * row created, so the entry is stored in place.
 */
@JvmName("putTrailerStateIn")
fun putTrailerState(trailerMap: Map<Int, VideoTrailerState>, key: Int, value: VideoTrailerState) {
    (trailerMap as MutableMap<Int, VideoTrailerState>).putTrailerState(key, value)
}

/** The stored playback position of the trailer, in milliseconds. */
val VideoTrailerState.progressMillis: Long get() = progress
