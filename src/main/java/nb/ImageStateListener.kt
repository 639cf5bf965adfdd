package nb

/**
 * Listens for [ImageResult] changes.
 */
public fun interface ImageStateListener {
    /** Called when the [ImageResult] changes. */
    public fun onStateChanged(state: ImageResult)
}
