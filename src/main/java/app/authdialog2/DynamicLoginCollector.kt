/*
 * Turns each emitted login field into a new dynamic-auth state. A status message selects a pending
 * or a failed activation dialog, and its absence selects a single-option form. Each update copies
 * the state captured at construction, so emissions don't build on one another.
 */
package app.authdialog2

import app.auth.models.DynamicOptions
import app.login.DynamicField
import kotlinx.coroutines.flow.FlowCollector

internal class DynamicLoginCollector(
    private val store: AuthStore,
    private val state: AuthState,
    private val onUpdate: (AuthState) -> Unit,
    private val option: DynamicOptions,
) : FlowCollector<DynamicField> {

    override suspend fun emit(value: DynamicField) {
        if (value.statusMessage != null) {
            // Only the exact string "Pending" gives the pending dialog; any other message gives
            // the failed dialog with confirm and dismiss buttons. Texts are keys suffixed with
            // option.key, e.g. key "sms" gives ".pendingDialogTitlesms".
            val newState = when (value.statusMessage) {
                "Pending" -> OptionState.Activation(
                    DynamicField(
                        title = ".pendingDialogTitle${option.key}",
                        subTitle = ".pendingDialogSubtitle${option.key}",
                        description = ".pendingDialogDescription${option.key}",
                    )
                )

                else -> {
                    OptionState.Activation(
                        DynamicField(
                            title = ".failedDialogTitle${option.key}",
                            subTitle = ".failedDialogSubtitle${option.key}",
                            positiveButtonText = ".failedDialogConfirm${option.key}",
                            negativeButtonText = ".failedDialogDismiss${option.key}",
                        )
                    )
                }
            }
            // Loading is cleared and loginFields is replaced by an empty list.
            onUpdate(
                state.copy(
                    showDynamicAuthLoading = false,
                    loginFields = listOf(),
                    dynamicAuthState = newState,
                )
            )
        } else {
            // With no status message, the emitted field itself becomes the form for this option.
            val newState = OptionState.SingleOption(option = option, field = value)
            onUpdate(
                state.copy(
                    showDynamicAuthLoading = false,
                    loginFields = listOf(),
                    dynamicAuthState = newState,
                )
            )
        }
    }
}
