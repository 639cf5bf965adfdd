/*
 * Help screen state, which starts as loading with no error and no structure.
 */
package help

import structure.Structure

data class HelpState(
    val isErrorScreenVisible: Boolean = false,
    val isLoading: Boolean = true,
    val structure: Structure? = null
)
