/*
 * Shows the dynamic login dialog inside an animated container and picks the inner dialog from the
 * view model's current option state. The state flow is collected into Compose state, and keyed
 * effects copy it into local holders for the option, loading flag and error text. User actions in
 * the inner dialogs go back to the view model as dispatched actions, which update the flow and so
 * the dialog.
 */
package app.normeno

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.authdialog.AuthViewModel
import app.authdialog2.AuthAction
import app.authdialog2.AuthState
import app.authdialog2.OptionState
import app.subscription.PageUtils
import androidx.compose.runtime.saveable.rememberSaveable
import app.subscription.originalFlow
import messages.PendingMessage
import app.login.DynamicField
import app.normeno.NormeNoDialogState as MainScreenHelper

@Composable
fun DynamicLoginDialog(
    viewModel: AuthViewModel,
    onPendingMessage: ((PendingMessage) -> Unit)? = null,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    enterTransition: EnterTransition = fadeIn() + scaleIn(),
    exitTransition: ExitTransition = fadeOut() + scaleOut()
) {
    // Until the flow emits, a default AuthState is used, so the first frame sees its default
    // option, loading and error values.
    val state = viewModel.state.collectAsState(AuthState())
    PageUtils.ObserveFlow(viewModel.originalFlow)
    val context = LocalContext.current
    // Remembered once, so the helper and its transition state, created already at true, are kept
    // across recompositions.
    val activityHelper = remember { MainScreenHelper(MutableTransitionState(true)) }
    val isVisible = activityHelper.visibleState
    // Seeded only from the first collected state; later changes arrive through the effect keyed on
    // dynamicAuthState.
    val option = remember { mutableStateOf(state.value.dynamicAuthState) }
    // Saveable holders survive activity recreation, but the keyed effects below overwrite them
    // from the view model when they first run.
    val loading = rememberSaveable(init = FalseStateFactory)
    val error = rememberSaveable(init = NullStateFactory)
    val currentState = state.value
    // Each effect restarts only when its key changes; an emission with an equal value does
    // nothing.
    LaunchedEffect(currentState.dynamicAuthState) { option.value = state.value.dynamicAuthState }
    val currentStateLoading = state.value.showDynamicAuthLoading
    LaunchedEffect(currentStateLoading) { loading.value = state.value.showDynamicAuthLoading }
    val currentStateError = state.value.errorMessage
    LaunchedEffect(currentStateError) { error.value = state.value.errorMessage }
    AnimatedVisibility(
        isVisible,
        modifier,
        enterTransition,
        exitTransition
    ) {
        // Smart cast on the local copy lets each branch read its subtype's fields; any other state
        // draws nothing.
        when (val optState = option.value) {
            is OptionState.MultiOptions -> {
                OptionDialog(
                    options = optState.options,
                    onDismiss = onDismiss,
                    onConfirm = { viewModel.dispatch(AuthAction.SelectAuthFlow(it)) },
                    visible = loading.value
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
                optState.dynamicField?.let { DynamicFieldDialog(dynamicField = it, onDismiss = onDismiss) }
            }
            is OptionState.Failed -> {
                // A missing field falls back to an empty DynamicField so the failure dialog still
                // shows; its retry asks the view model for auth flow options again.
                showNormeNoDialog(optState.dynamicField ?: DynamicField(), onDismiss) { viewModel.dispatch(AuthAction.GetAuthFlowOptions(PageUtils.authFlowParams(context, true))) }
            }
            else -> {}
        }
    }
}

/**
 * Passed as init functions to rememberSaveable; each call yields a fresh holder, null for the
 * error text here and false for the loading flag below.
 */
private object NullStateFactory : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}

private object FalseStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
