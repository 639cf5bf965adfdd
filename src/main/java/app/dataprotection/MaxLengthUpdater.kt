/*
 * Stores each edit in the state only if it fits maxLength (null means no limit); longer edits are
 * dropped, not truncated.
 */
package app.dataprotection

import androidx.compose.runtime.MutableState

internal class MaxLengthUpdater(
    private val textState: MutableState<String>,
    private val maxLength: Int?
) : (String) -> Unit {
    override fun invoke(text: String) {
        if (maxLength == null || text.length <= maxLength) {
            textState.value = text
        }
    }
}
