/*
 * Gives rememberSaveable a fresh MutableState that starts as null.
 */
package app.authdialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStateSupplier : () -> MutableState<String?> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
