package app.pages

import androidx.compose.runtime.ProvidableCompositionLocal
import app.ui.theme.AppColors
import app.ui.common.LocalNavigationProvider
import ui.render.StructureRenderer
import androidx.compose.ui.platform.LocalContext
import evtetra.artifact.rendering.ui.model.HorizontalPagerState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.ui.state.ConfigProvider

object UiDefaults {
internal val emptyProvider = staticCompositionLocalOf<Any?> { null }

internal val nullProvider = staticCompositionLocalOf<Any?> { null }

internal val absentProvider = staticCompositionLocalOf<Any?> { null }

internal val hiddenProvider = staticCompositionLocalOf<String?> { null }

/** The renderer that draws the structures below it (showDynamicOverlay provides it). */
internal val rendererProvider = staticCompositionLocalOf<StructureRenderer?> { null }

/** The back stack entry of the dynamic destination drawn below it; null outside one. */
val LocalSelectionContext = staticCompositionLocalOf<androidx.navigation.NavBackStackEntry?> { null }

/**
 * Sends the message of a structure screen's back button to [onEvent]: BackPressAction for a head
 * (top-level) screen, which dismisses it, else BackAction.
 */
fun backButton(onEvent: ((messages.PendingMessage) -> Unit)?, isHead: Boolean) {
    onEvent?.invoke(if (isHead) app.ui.action.BackPressAction() else app.ui.action.BackAction())
}

/** [text] in [textStyle] on one line; see app.ui.structure.styledText. */
@Composable
fun styledText(text: String?, modifier: androidx.compose.ui.Modifier, textStyle: androidx.compose.ui.text.TextStyle) =
    app.ui.structure.styledText(
        text, modifier, color = textStyle.color, fontSize = textStyle.fontSize,
        fontWeight = textStyle.fontWeight, lineHeight = textStyle.lineHeight, style = textStyle
    )

/** The subscription type ids the user holds; see LocalSubscribedTypeIds. */
internal val subscribedIdsProvider get() = uistructure.LocalSubscribedTypeIds

/** Whether a user is logged in; see LocalIsLoggedIn. */
internal val LocalIsLoggedIn get() = app.pages.LocalIsLoggedIn

/** The onboarding pages to show; see LocalOnBoardingItems. */
internal val LocalOnBoardingItems get() = app.pages.LocalOnBoardingItems

/** Whether the user holds a subscription; see LocalIsSubscribed. */
internal val localIsSubscribed get() = app.ui.common.LocalIsSubscribed

/** The user's subscriptions with their categories; see LocalUserSubscriptions. */
internal val localSubscriptions get() = LocalUserSubscriptions

/** The address of the structure being drawn (showDynamicStructure provides it). */
internal val structureUrlProvider = staticCompositionLocalOf<String?> { null }

/** The name of the structure page being drawn; see hiddenProvider. */
internal val LocalStructureName get() = hiddenProvider

/** The navigation controller of the page; see LocalNavigationProvider. */
internal val shownProvider get() = LocalNavigationProvider

/** The context of the composition. */
internal val contextProvider get() = LocalContext

/** The user's favourites; see LocalUiStateSource. */
internal val uiStateSourceProvider get() = LocalUiStateSource

internal val localStateSource get() = LocalUiStateSource

internal val unsetProvider = staticCompositionLocalOf<Any?> { null }

internal val blankProvider = staticCompositionLocalOf<Any?> { null }
/**
 * Unlike the null providers, falseProvider and disabledProvider yield false. Only falseProvider is
 * reachable outside this file, through getFalseProvider.
 */
private val falseProvider = staticCompositionLocalOf<Boolean> { false }

private val disabledProvider = staticCompositionLocalOf<Any?> { false }

internal val voidProvider = staticCompositionLocalOf<Any?> { null }

/**
 * emptyListProvider and emptySetProvider both yield the same emptyMap() value.
 */
internal val emptyListProvider = staticCompositionLocalOf<Any?> { emptyMap<Any?, Any?>() }

internal val emptySetProvider = staticCompositionLocalOf<Map<String, Any?>?> { emptyMap() }

/** The app's translations: the localizer MainScreenContent provides (theme.LocalConfig). */
internal val zeroProvider = theme.LocalConfig

internal val defaultProvider = staticCompositionLocalOf<Any?> { null }

internal val ghostProvider = staticCompositionLocalOf<Any?> { null }

internal val placeholderProvider get() = LocalRemoteConfiguration

internal val fallbackProvider = staticCompositionLocalOf<Any?> { null }

/**
 * AppColors receives these values by position, so adding, removing or reordering one entry shifts
 * every entry after it.
 */
internal val colorPaletteProvider =
    staticCompositionLocalOf {
        // The final argument is the text "true", passed as a string like the colour values.
        AppColors(
            "#FF5D69BE",
            "#E65D69BE",
            "#CC5D69BE",
            "#B35D69BE",
            "#995D69BE",
            "#805D69BE",
            "#665D69BE",
            "#4D5D69BE",
            "#335D69BE",
            "#1A5D69BE",
            "#FFC89FFB",
            "#E6C89FFB",
            "#CCC89FFB",
            "#B3C89FFB",
            "#99C89FFB",
            "#80C89FFB",
            "#66C89FFB",
            "#4DC89FFB",
            "#33C89FFB",
            "#1AC89FFB",
            "#FF000000",
            "#E6000000",
            "#CC000000",
            "#B3000000",
            "#99000000",
            "#80000000",
            "#66000000",
            "#4D000000",
            "#33000000",
            "#1A000000",
            "#FFFFFFFF",
            "#E6020511",
            "#CC020511",
            "#B3020511",
            "#99020511",
            "#80020511",
            "#66020511",
            "#4D020511",
            "#33020511",
            "#1A020511",
            "#FF0B0E21",
            "#E60B0E21",
            "#CC0B0E21",
            "#B30B0E21",
            "#990B0E21",
            "#800B0E21",
            "#660B0E21",
            "#4D0B0E21",
            "#330B0E21",
            "#1A0B0E21",
            "#FF282C47",
            "#E6282C47",
            "#CC282C47",
            "#B3282C47",
            "#99282C47",
            "#80282C47",
            "#66282C47",
            "#4D282C47",
            "#33282C47",
            "#1A282C47",
            "#FFFFFFFF",
            "#E6FFFFFF",
            "#CCFFFFFF",
            "#B3FFFFFF",
            "#99FFFFFF",
            "#80FFFFFF",
            "#66FFFFFF",
            "#4DFFFFFF",
            "#33FFFFFF",
            "#1AFFFFFF",
            "#FF121422",
            "#FF7F44FF",
            "#FFFFFFFF",
            "#FF000000",
            "#FF0D3447",
            "#FFCCCCCC",
            "#FF072433",
            "#00FFFFFF",
            "#E6282C47",
            "#FF5D69BE",
            "#FFFFFFFF",
            "true"
        )
    }

/**
 * Typography() is called inside the lambda, so each evaluation gets its own result rather than one value
 * shared across uses.
 */
internal val freshStateProvider = staticCompositionLocalOf { Typography() }

/**
 * The lambda builds default Shapes() each time it runs.
 */
internal val scrollStateProvider = staticCompositionLocalOf<Any?> { Shapes() }

internal val pendingProvider = staticCompositionLocalOf<Any?> { null }

internal val idleProvider = staticCompositionLocalOf<HorizontalPagerState?> { null }

internal val staleProvider = staticCompositionLocalOf<Any?> { null }

internal val lazyProvider = staticCompositionLocalOf<Any?> { null }

/**
 * sharedObjectProvider and sharedValueProvider both yield the same emptyList() value.
 */
internal val sharedObjectProvider = staticCompositionLocalOf<Any?> { emptyList<Any?>() }

internal val sharedValueProvider = staticCompositionLocalOf<Any?> { emptyList<Any?>() }

internal val nullableProvider = staticCompositionLocalOf<Any?> { null }

internal fun getFalseProvider(): ProvidableCompositionLocal<Boolean> = falseProvider

/** Whether the user is signed in; see falseProvider. */
internal val LocalIsConnected get() = falseProvider

fun getEmptyProvider(): ProvidableCompositionLocal<Any?> = emptyProvider

fun getPlaceholderProvider() = placeholderProvider

/**
 * The other names the screens use for the palette and type-style locals above, and for their
 * current values.
 */
internal val localColors get() = colorPaletteProvider

internal val colorsProvider get() = colorPaletteProvider

fun getColorPaletteProvider() = colorPaletteProvider

internal val typographyProvider get() = freshStateProvider

internal val localTypography get() = freshStateProvider

internal val freshState get() = freshStateProvider

fun getTypographyProvider() = freshStateProvider

internal val colors: AppColors
    @Composable @ReadOnlyComposable get() = colorPaletteProvider.current

internal val colorPalette: AppColors
    @Composable @ReadOnlyComposable get() = colorPaletteProvider.current

@Composable
@ReadOnlyComposable
fun colors() = colorPaletteProvider.current

internal val typography: Typography
    @Composable @ReadOnlyComposable get() = freshStateProvider.current

@Composable
@ReadOnlyComposable
fun typography() = freshStateProvider.current
}
