/*
 * Initializer that gives rememberSaveable a fresh MutableState starting false.
 */
package audiobook.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val FalseStateSupplier: () -> MutableState<Boolean> = { mutableStateOf(false) }
