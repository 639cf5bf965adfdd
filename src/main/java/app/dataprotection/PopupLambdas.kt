/*
 * Stores the alternate close icon as a reusable composable lambda.
 */
package app.dataprotection

import androidx.compose.runtime.Composable

val popupCloseIcon: @Composable () -> Unit = { AltCloseIconContent() }
