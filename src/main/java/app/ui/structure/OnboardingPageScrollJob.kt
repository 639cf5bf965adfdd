/*
 * Animates the given pager forward by one page from its current page.
 */
package app.ui.structure

import androidx.compose.foundation.pager.PagerState

class OnboardingPageScrollJob(private val pagerState: PagerState) {
    suspend fun run() {
        pagerState.animateScrollToPage(pagerState.currentPage + 1)
    }
}
