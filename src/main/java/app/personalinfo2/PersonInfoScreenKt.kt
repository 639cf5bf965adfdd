/*
 * Builds the personal-info edit screen: a read-only phone line, name and email fields, and a save
 * action in the top bar. Profile state and one-off effects come from PersonalInfoViewModel. Loaded
 * values are copied into local text-field state, edited there, and sent back through updateProfile
 * on save. Effects then drive the UI: Loaded shows a success snackbar and disables save, while
 * Loading and Dismissed navigate away. Remembered local state tracks the save button's enabled
 * flag and tint, and which field shows its clear icon.
 */
package app.personalinfo2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.ui.composables.centeredTopBar
import app.ui.composables.LanguageDropdown as loadingScreen
import app.ui.composables.navigateToError
import kotlinx.coroutines.launch
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.personalinfo.PersonalInfoAction
import app.personalinfo.PersonalInfoState
import ro.orange.games.R
import app.ui.theme.AppTheme.colors as appColors
import app.ui.theme.AppTheme.typography as appTypography
import app.subscription.collectAsEventState
import app.ui.theme.body
import app.ui.theme.label

@Composable
fun PersonInfoScreen(navHostController: NavHostController) {
    val scaffoldState = rememberScaffoldState()
    var scope = rememberCoroutineScope()
    // The factory callback sends the user to the error screen, and retry from there calls back
    // into this view model. The view model outlives a recreated activity, so it is handed this
    // composition's onError, whose navHostController is the current one.
    val onError: (PersonalInfoViewModel) -> Unit = { viewModel ->
        navHostController.navigateToError(RetryAction(viewModel))
    }
    // The factory is used only when no view model exists yet for this owner, but the also block
    // reassigns onNetworkError on every composition.
    val personalInfoViewModel = viewModel<PersonalInfoViewModel>(
        factory = PersonalInfoViewModelFactory(onError)
    ).also { it.onNetworkError = onError }
    // Until the flow emits, the state holds a default PersonalInfoState, so the first values read
    // below come from that default.
    val uiState = personalInfoViewModel.state.collectAsState(PersonalInfoState())
    val store = collectAsEventState(personalInfoViewModel.effectsFlow)
    // Seeded once from the first profile value, with null giving an empty field; later profile
    // changes reach the field only through the effect below.
    var name = remember {
        mutableStateOf(
            TextFieldValue(
                uiState.value.userProfileData.name ?: ""
            )
        )
    }
    var email = remember {
        mutableStateOf(
            TextFieldValue(
                uiState.value.userProfileData.email ?: ""
            )
        )
    }
    var nickname = remember {
        mutableStateOf(
            TextFieldValue(uiState.value.userProfileData.nickname ?: "")
        )
    }
    // Resolved here during composition because the snackbar coroutines below cannot call
    // stringResource themselves.
    val profileUpdatedSuccess = stringResource(R.string.profileUpdatedSuccess)
    val profileUpdatedFailure = stringResource(R.string.profileUpdatedFail)
    // Reruns whenever the profile object changes and overwrites any local edits. A null field
    // leaves its text as it is: if the name is null, the field keeps "" or whatever was typed.
    LaunchedEffect(uiState.value.userProfileData) {
        uiState.value.userProfileData.name?.let { name.value = TextFieldValue(it) }
        uiState.value.userProfileData.email?.let { email.value = TextFieldValue(it) }
        uiState.value.userProfileData.nickname?.let { nickname.value = TextFieldValue(it) }
    }
    // Holds one focus flag per field, and each field's clear icon reads its own flag.
    val clearIconState = remember { mutableStateOf(ClearIconState()) }
    val saveDisabledColor = LocalAppColors.current.primaryText
    val focusManager = LocalFocusManager.current
    // Save starts disabled with the primary-text tint. The remembered value ignores later changes
    // to saveDisabledColor.
    val saveBtnStyle = remember {
        mutableStateOf(
            SaveButtonState(
                false,
                saveDisabledColor
            )
        )
    }

    // Early return, so the effect and scaffold below are composed only while not loading, and
    // leave the composition again if loading restarts.
    if (uiState.value.isLoading) {
        loadingScreen()
        return
    }
    val validationColor = LocalAppColors.current.accent

    // Keyed on the latest effect, so it restarts only when a value not equal to the previous one
    // arrives. A repeated equal effect does not show the snackbar again.
    LaunchedEffect(store.value) {
        when (store.value) {
            is PersonalInfoAction.Loaded -> {
                saveBtnStyle.value = SaveButtonState(false, saveDisabledColor)
                // Launched in the screen's remembered scope rather than the effect's own, so the
                // snackbar keeps showing if the key changes. It stops only when the screen leaves
                // composition.
                scope.launch {
                    ShowSnackbarEffect(
                        scaffoldState, profileUpdatedSuccess
                    ).run()
                }
            }

            is PersonalInfoAction.Loading -> navHostController.navigateUp()
            is PersonalInfoAction.Dismissed -> {
                // Pops back to the ProfilePage entry while keeping that entry on the stack.
                navHostController.popBackStack("ProfilePage", false)
            }

            else -> Unit
        }
    }

    Scaffold(
        // Tapping anywhere outside a field drops the keyboard focus
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Keyed on Unit, so the detector is not restarted on recomposition and keeps the
                // first focus manager it received.
                detectTapGestures(onTap = CloseOnTapAction(focusManager))
            },
        scaffoldState = scaffoldState,
        topBar = {
            centeredTopBar(
                action = { navHostController.popBackStack() },
                label = stringResource(R.string.profilePersonalInfo),
                actions = {
                    IconButton(
                        enabled = saveBtnStyle.value.isEnable,
                        onClick = {
                            focusManager.clearFocus()
                            if (name.value.text.isBlank()) {
                                // A blank name, such as three spaces, disables save and shows the
                                // failure message without calling the view model. Email and
                                // nickname are not checked.
                                saveBtnStyle.value = SaveButtonState(false, saveDisabledColor)
                                scope.launch {
                                    ShowSnackbarEffect(scaffoldState, profileUpdatedFailure).run()
                                }
                            } else {
                                // Nickname has no field on this screen, so it is sent as loaded,
                                // or as "" if the loaded value was null.
                                personalInfoViewModel.updateProfile(
                                    name.value.text,
                                    email.value.text,
                                    nickname.value.text
                                )
                            }
                        }
                    ) {
                        // The tint follows the button state: accent after an edit, primary text
                        // after a save or a rejected save.
                        Icon(
                            imageVector = Icons.Default.Done,
                            contentDescription = null,
                            tint = saveBtnStyle.value.color
                        )
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(it) { snackbarData ->
                Snackbar(
                    modifier = Modifier.clickable {
                        // Tapping the snackbar dismisses the one currently shown, which ends the
                        // suspended showSnackbar call.
                        scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                    }
                ) {
                    Text(snackbarData.message)
                }
            }
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(40.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = stringResource(R.string.phone),
                    style = appTypography.label.copy(color = appColors.secondaryText, fontSize = 18.sp)
                )
                // Shown only for reading, as an empty line when the phone is null.
                Text(
                    text = uiState.value.userProfileData.phone ?: "",
                    style = appTypography.body.copy(color = appColors.primaryText)
                )
            }

            Column {
                Text(
                    text = stringResource(R.string.name),
                    modifier = Modifier.fillMaxWidth(),
                    style = appTypography.label.copy(color = appColors.secondaryText, fontSize = 18.sp)
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    val textStyle = appTypography.body.copy(color = appColors.primaryText)
                    // Any edit, including one that restores the original text, enables save with
                    // the accent tint.
                    BasicTextField(
                        value = name.value,
                        onValueChange = {
                            name.value = it
                            saveBtnStyle.value = SaveButtonState(true, validationColor)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .onFocusChanged {
                                // copy changes only the name flag, so the email flag stays as it
                                // was.
                                clearIconState.value = clearIconState.value.copy(name = it.isFocused)
                            },
                        textStyle = textStyle,
                        decorationBox = { innerTextField ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(modifier = Modifier.weight(1f)) { innerTextField() }
                                // The icon appears only while the field has focus and holds text.
                                // Clearing empties the field and the icon hides itself on the next
                                // composition.
                                if (clearIconState.value.name && name.value.text.isNotEmpty()) {
                                    // The text is set directly, so this does not go through
                                    // onValueChange.
                                    IconButton(onClick = { name.value = TextFieldValue("") }) {
                                        Icon(Icons.Default.Clear, contentDescription = null)
                                    }
                                }
                            }
                        }
                    )
                    // The divider serves as the field's underline, since BasicTextField draws
                    // none.
                    Divider(color = appColors.primaryText)
                }
            }

            Column {
                Text(
                    text = stringResource(R.string.email),
                    modifier = Modifier.fillMaxWidth(),
                    style = appTypography.label.copy(color = appColors.secondaryText, fontSize = 18.sp)
                )
                Column(modifier = Modifier.fillMaxWidth()) {
                    val textStyle = appTypography.body.copy(color = appColors.primaryText)
                    // Same pattern as the name field: each change stores the text and enables
                    // save.
                    BasicTextField(
                        value = email.value,
                        onValueChange = {
                            email.value = it
                            saveBtnStyle.value = SaveButtonState(true, validationColor)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .onFocusChanged {
                                // Updates only the email flag, leaving the name flag unchanged.
                                clearIconState.value = clearIconState.value.copy(email = it.isFocused)
                            },
                        textStyle = textStyle,
                        decorationBox = { innerTextField ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Box(modifier = Modifier.weight(1f)) { innerTextField() }
                                // Shown only while the email field is focused and not empty.
                                if (clearIconState.value.email && email.value.text.isNotEmpty()) {
                                    IconButton(onClick = { email.value = TextFieldValue("") }) {
                                        Icon(Icons.Default.Clear, contentDescription = null)
                                    }
                                }
                            }
                        }
                    )
                    // Underline for the email field, matching the name field's divider.
                    Divider(color = appColors.primaryText)
                }
            }
        }
    }
}
