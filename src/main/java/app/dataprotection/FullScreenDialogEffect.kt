package app.dataprotection

import com.google.accompanist.pager.PagerState

/**
 * Scrolls [pagerState] to [page] without page offset.
 */
suspend fun FullScreenDialogEffect(
    pagerState: PagerState,
    page: Int,
) {
    // This suspends the caller. The 0f argument passes no page offset.
    pagerState.scrollToPage(page, 0f)
}
