/*
 * Fills a lazy list from optional composable slots. Each non-null slot becomes one item in a fixed
 * order: header, section, footer, a plan section chosen by orientation, then trailing content.
 */
package app.ui.structure

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal class LazyColumnContentLambda(
    private val headerContent: (@Composable () -> Unit)? ,
    private val sectionContent: (@Composable () -> Unit)? ,
    private val footerContent: (@Composable () -> Unit)? ,
    private val orientation: Orientation,
    private val trailingContent: (@Composable () -> Unit)?,
    private val firstContent: @Composable () -> Unit,
    private val secondContent: @Composable () -> Unit,
    private val thirdContent: @Composable () -> Unit,
    private val spacing: Int,
) : (LazyListScope) -> Unit {

    override fun invoke(
        scope: LazyListScope
    ) {
        scope.apply {
            headerContent?.let { content ->
                item {
                    with(StickyHeaderContent(content)) { invoke() }
                }
            }
            sectionContent?.let { content ->
                item {
                    with(LazyItemContentWrapper(content)) { invoke() }
                }
            }
            footerContent?.let { content ->
                item {
                    with(LazyItemScaffoldWrapper(content)) { invoke() }
                }
            }

            // HORIZONTAL builds the plan section from the first two contents only. VERTICAL uses
            // all three contents plus spacing. For any other orientation, no plan item is added.
            // For example, with only header and trailing content set and VERTICAL orientation, the
            // list gets three items: header, plan section, trailing.
            if (orientation == Orientation.HORIZONTAL) {
                item {
                    PlanSectionLambda(
                        firstContent,
                        secondContent
                    )()
                }
            } else if (orientation == Orientation.VERTICAL) {
                item {
                    PlanSectionWithIndexLambda(
                        firstContent,
                        secondContent,
                        thirdContent,
                        spacing
                    )()
                }
            }


            trailingContent?.let { content ->
                item {
                    // The item's own scope is passed in, and ItemContentLambda ignores it.
                    ItemContentLambda(content)(this)
                }
            }
        }
    }
}
