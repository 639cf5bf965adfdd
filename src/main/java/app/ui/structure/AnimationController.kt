/*
 * Bundles pager state, list state and page position for animated page rendering.
 */
package app.ui.structure

import com.google.accompanist.pager.PagerState

data class AnimationController(
    val pagerState: PagerState,
    val listState: Any?,
    val currentPage: Int,
)
