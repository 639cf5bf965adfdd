/*
 * Defines a close icon lambda and two RowScope lambdas, fitting button content slots, for the
 * confirm and cancel labels.
 */
package app.dataprotection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each value wraps a singleton content composable.
 */
val closeIcon: @Composable () -> Unit = { CloseIconContent() }

val confirmButtonText: @Composable RowScope.() -> Unit = { ConfirmButtonContent() }

val cancelButtonText: @Composable RowScope.() -> Unit = { CancelButtonContent() }
