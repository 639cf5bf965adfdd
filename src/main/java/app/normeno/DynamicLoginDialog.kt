package app.normeno

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.j2_2
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.authdialog2.AuthState
import app.authdialog2.OptionState
import app.subscription.PageUtils
import i0.e1_2
import o10.PendingMessage
import p0.i1_2
import p0.l0_2
import v.f0_2
import v.h0_2
import w.s0_2

/**
 * Picks the dialog variant from the view model's option state and sends user choices back as
 * AuthActions.
 */
@Composable
fun DynamicLoginDialog(
    viewModel: AuthViewModel,
    onPendingMessage: ((PendingMessage) -> Unit)? = null,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    enterTransition: f0_2 = v.m_2.d().b(v.m_2.c()),
    exitTransition: h0_2 = v.m_2.e().b(v.m_2.h())
) {
    // AuthState() is the initial value until the flow emits.
    val state = j2_2.i(viewModel.state, AuthState(), null)
    PageUtils.ObserveFlow(viewModel.originalFlow)
    val context = LocalContext.current
    // Remembered, so the helper survives recomposition.
    val activityHelper = remember { MainScreenHelper(s0_2(true)) }
    val isVisible = activityHelper.getDialogVisibilityFlow()
    // Seeded once from the first state; later changes arrive only through the effect keyed on
    // optionState.
    val option = remember { j2_2.H(state.value.optionState) }
    // Start not loading with no error; the keyed effects below copy the live values in.
    val loading = e1_2.l(arrayOf(), null, FalseStateFactory)
    val error = e1_2.l(arrayOf(), null, NullStateFactory)
    val currentState = state.value
    // Each effect is keyed on one field, so each copy follows only that field's changes.
    l0_2.c(currentState.optionState) { option.value = state.value.optionState }
    val currentStateLoading = state.value.isLoading
    l0_2.c(currentStateLoading) { loading.value = state.value.isLoading }
    val currentStateError = state.value.errorMessage
    l0_2.c(currentStateError) { error.value = state.value.errorMessage }
    androidx.compose.animation.b_2.d(
        isVisible,
        modifier,
        enterTransition,
        exitTransition
    ) {
        // Other option states render nothing inside the animated container.
        when (val optState = option.value) {
            is OptionState.MultiOptions -> {
                OptionDialog(
                    options = optState.options,
                    onDismiss = onDismiss,
                    onOptionSelected = { viewModel.dispatch(AuthAction.SelectAuthFlow(it)) },
                    isLoading = loading.value
                )
            }
            is OptionState.SingleOption -> {
                LoginOptionInputsDialog(
                    viewModel = viewModel,
                    loginOption = optState.field,
                    onValuesConfirmed = { viewModel.dispatch(AuthAction.ConfirmInput(optState.option, it)) },
                    onDismiss = onDismiss,
                    isLoading = loading.value,
                    error = error.value
                )
            }
            is OptionState.Activation -> {
                DynamicFieldDialog(field = optState.dynamicField, onDismiss = onDismiss)
            }
            is OptionState.Failed -> {
                // Failed offers a retry that requests the option list again, passing true to
                // authFlowParams.
                showNormeNoDialog(null, onDismiss) { viewModel.dispatch(AuthAction.GetAuthFlowOptions(PageUtils.authFlowParams(context, true))) }
            }
            else -> {}
        }
    }
}

/**
 * Initial error state: no message.
 */
private object NullStateFactory : Function0<i1_2<String?>> {
    override fun invoke(): i1_2<String?> = j2_2.H(null)
}

/**
 * Initial loading state: false.
 */
private object FalseStateFactory : Function0<i1_2<Boolean>> {
    override fun invoke(): i1_2<Boolean> = j2_2.H(false)
}
