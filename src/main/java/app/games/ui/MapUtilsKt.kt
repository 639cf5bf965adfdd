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
