package plancard

/**
 * A tap handler that does nothing, used by the no-partner plan button.
 */
internal val NoOpAction: () -> Unit = {}
