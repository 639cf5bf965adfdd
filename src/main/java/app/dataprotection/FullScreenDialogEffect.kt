package app.dataprotection

import ob.j_2

/**
 * Scrolls [pagerState] to [page] without page offset.
 */
suspend fun FullScreenDialogEffect(
    pagerState: j_2,
    page: Int,
) {
    // This suspends the caller. The 0f argument passes no page offset.
    pagerState.l(page, 0f)
}
