/*
 * Holds a pager's page number, count, and first-page item count.
 */
package evtetra.artifact.rendering.ui.model

data class HorizontalPagerState(val pageNum: Int, val count: Int, val firstPageItemCount: Int)
