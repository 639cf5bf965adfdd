/*
 * Draws the save label in the personal-info top bar and checks the form when it is tapped. The
 * change lambdas fill the text states, and this code reads them only at click time. An invalid
 * email writes a disabled SaveButtonState into errorState. That turns off the click and recolors
 * the label until a name or email edit writes an enabled state again. A valid or empty email
 * dispatches UpdateUserProfileData, built from the view model's current state.
 */
package app.personalinfo2

import android.util.Patterns.EMAIL_ADDRESS
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.orange.games.R
import app.personalinfo.PersonalInfoEvent
import userdata.model.DeviceQuery as SaveRequest
import ui.render.ThrottledAction as ClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PersonInfoTopBarLambda(
    private val focusManager: FocusManager,
    private val color: Color,
    private val scope: CoroutineScope,
    private val viewModel: PersonalInfoViewModel,
    private val emailState: MutableState<TextFieldValue>,
    private val errorState: MutableState<SaveButtonState>,
    private val scaffoldState: ScaffoldState,
    private val title: String,
    private val nameState: MutableState<TextFieldValue>,
    private val phoneState: MutableState<TextFieldValue>,
) {
    @Composable
            fun RowScope.invoke(
        ) {
        val saveFun: () -> Unit = {
            focusManager.clearFocus(false)
            val email = emailState.value.text
            val name = nameState.value.text
            val phone = phoneState.value.text

            val validateEmail =
                email.isNotEmpty() && EMAIL_ADDRESS.matcher(email).matches()
            // A non-empty email that does not match the pattern blocks saving and shows the message
            if (!validateEmail && !email.contentEquals("")) {
                // Disabling the button here also stops repeated taps from queueing more snackbars
                // until the user edits a field.
                errorState.value = SaveButtonState(isEnable = false, color = color)
                // showSnackbar suspends until the message is gone, so it runs in a coroutine on
                // the given scope instead of blocking the click.
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(title)
                }
            } else {
                // The user's id and settings are sent as loaded.
                viewModel.dispatch(
                    PersonalInfoEvent.UpdateUserProfileData(
                        SaveRequest(
                            userId = viewModel.state.value.userProfileData.userId,
                            name = name,
                            email = email,
                            viewModel.state.value.userProfileData.settings,
                        ),
                    ),
                )
            }
        }
        // The 10dp end padding keeps the label off the bar's right edge.
        Box(
            Modifier
                .padding(start = 0.dp, end = 10.dp)
                .pointerInput(Unit) {
                    // Any press inside the box clears focus, even while the click is disabled. The
                    // Unit key keeps this detector from restarting on recomposition.
                    detectTapGestures(onPress = { focusManager.clearFocus(false) })
                }
                .clickable(enabled = errorState.value.isEnable, onClick = ClickHandler(saveFun)),
        ) {
            // The label color comes from errorState, so the disabled color shows whenever saving
            // is blocked. Long text is cut to one ellipsized line.
            Text(
                text = stringResource(R.string.profileSaveBtn),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = errorState.value.color,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
