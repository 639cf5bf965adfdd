/*
 * Bottom sheet for picking an app language from bottomSheetState.languages and confirming the
 * change. The pick lives in local remembered state, seeded from appLanguage and reset to it
 * whenever the modal sheet is hidden. While the pick differs from appLanguage, a restart warning
 * animates in and the confirm button shows full accent. Confirming applies the configuration,
 * dispatches ConfirmChangeLanguage to the view model and sends an analytics event. LanguageOption
 * draws each row and passes taps back to update the pick.
 */
package app.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.AppUtils
import app.navigation2.BottomSheetIntent
import app.navigation2.BottomSheetState
import app.pages.UiDefaults
import app.subscription.PageUtils
import app.ui.composables.TabButton
import messages.PendingMessage
import app.ui.structure.styledText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import ro.orange.games.R

/**
 * onAction is used only by the close button, through DismissHandler; confirming a language never
 * calls it.
 */
@Composable
fun LanguageBottomSheet(
    bottomSheetViewModel: BottomSheetViewModel,
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // The existing label maps "en" to "English" and "ar" to "Arabic"; any other key, such as "fr",
    // gives "Span".
    var languageSelected by remember { mutableStateOf(bottomSheetState.appLanguage) }
    // Analytics label for the currently selected language
    val languageName = when (languageSelected) {
        "en" -> "English"
        "ar" -> "Arabic"
        else -> "Span"
    }
    // Resolved during composition so the non-composable onClick and the warning lambda below can
    // use them.
    val confirm = stringResource(R.string.confirm)
    val restartMsg = stringResource(R.string.appRestartMsg)
    // Keyed on onAction, so the close button keeps one handler instance until onAction changes.
    val dismiss = remember(onAction) { DismissHandler(onAction) }
    // If this is null, confirming skips applyConfiguration but still dispatches the intent and the
    // analytics event.
    val configProvider = UiDefaults.zeroProvider.current
    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    // While the sheet is hidden, each recomposition discards an unconfirmed pick, so reopening
    // starts from the current language. Writing state here triggers one more recomposition, which
    // then finds both values equal.
    if (!modalBottomSheetState.isVisible) {
        languageSelected = bottomSheetState.appLanguage
    }

    val palette = UiDefaults.colorPaletteProvider.current //Color palette
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.background)
            .padding(0.dp, 0.dp, 0.dp, 28.dp)
    ) {
        IconButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onClick = dismiss,
            content = { Icon(Icons.Filled.Close, contentDescription = null) })
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            styledText(
                PageUtils.toDisplayText(stringResource(R.string.selectLang)),
                style = UiDefaults.freshStateProvider.current.h2
            )
            // A null languages map shows no options. Each key is what gets stored and compared as
            // the selection. Each value is a JSON element decoded to a String for the label.
            bottomSheetState.languages?.forEach {
                LanguageOption(
                    languageKey = it.key,
                    languageText = Json.decodeFromJsonElement<String>(it.value).toString(),
                    selectedLanguage = languageSelected,
                    onLanguageSelected = { languageKey -> languageSelected = languageKey }
                )
            }
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Example: with appLanguage "en", tapping "ar" makes this true and shows the warning.
            // Tapping "en" again hides it.
            val shouldShowFlm = bottomSheetState.appLanguage != languageSelected
            val animatedWarning: @Composable AnimatedVisibilityScope.() -> Unit = {
                Text(
                    modifier = Modifier
                        .padding(16.dp, 0.dp, 16.dp, 0.dp)
                        .fillMaxWidth(),
                    text = restartMsg,
                    textAlign = TextAlign.Center,
                    style = UiDefaults.freshStateProvider.current.h2.copy(
                        color = palette.accent,
                        fontSize = 12.sp
                    )
                )
            }

            shouldShowFlm.let { visible ->
                AnimatedVisibility(visible, content = animatedWarning)
            }
            //Confirm button
            Button(
                onClick = {
                    if (bottomSheetState.appLanguage != languageSelected) {
                        // Runs only when the pick differs, which matches the full-accent button
                        // colour. With an equal pick the click does nothing, and the button is
                        // drawn at 0.2 alpha.
                        configProvider?.applyConfiguration(context, configuration, languageSelected)
                        // The analytics label is the languageName from this composition, so it
                        // matches languageSelected.
                        bottomSheetViewModel.dispatch(
                            BottomSheetIntent.ConfirmChangeLanguage(
                                languageSelected
                            )
                        )
                        //analytics
                        AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().createEvent(languageName))

                    }
                },
                modifier = Modifier
                    .padding(16.dp, 12.dp, 16.dp, 0.dp)
                    .fillMaxWidth()
                    .height(34.dp),
                elevation = null,
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (bottomSheetState.appLanguage != languageSelected) palette.accent else palette.accent.copy(
                        alpha = 0.2f
                    )
                ),
                contentPadding = PaddingValues(bottom = 1.dp),
                content = {
                    Text(
                        text = confirm,
                        style = UiDefaults.freshStateProvider.current.h2.copy(color = palette.background)
                    )
                }
            )
        }
    }
}

/**
 * One tappable language row. Its label turns accent-coloured only when selectedLanguage equals
 * languageKey. A tap only reports the key; the caller owns the selection state.
 */
@Composable
fun LanguageOption(
    languageKey: String,
    languageText: String,
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit
) {
    val palette = UiDefaults.colorPaletteProvider.current //Color palette
    val states = UiDefaults.freshStateProvider.current
    TabButton(
        modifier = Modifier
            .padding(0.dp, 8.dp, 0.dp, 0.dp),
        color = palette.surface,
        onClick = { onLanguageSelected(languageKey) }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text(
                languageText,
                style = states.h4.copy(
                    color = if (selectedLanguage == languageKey) palette.accent else palette.textColor
                )
            )

        }
    }
}
