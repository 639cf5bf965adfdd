/*
 * Tags the tab content list for tests and exposes test tags as resource ids, so UI automation can
 * find it.
 */
package app.ui.structure

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

object TabSemantics : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "tab_content_list"

        receiver.testTagsAsResourceId = true
    }
}
