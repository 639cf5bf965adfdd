/*
 * Turns a positional list of colour strings into a palette. The constructor parses every string
 * but the last into Compose colours once, and two private lookups index that list: tone for the
 * seventy base-colour entries and single for the eleven that follow. Every public colour is a
 * getter that calls one of them or another getter, so changing one source line recolours every
 * role that reads it. It expects 82 strings, 81 colours and the flag; with fewer, reading a role
 * past the end throws.
 */
package app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour palette. The values come by position as "#AARRGGBB" strings (the defaults are
 * in UiDefaults.colorPaletteProvider): ten opacity steps, 100% down to 10%, of each of the seven
 * base colours (primary, secondary, black, surface, background, card, white), then eleven single
 * colours, and last "true" when the theme is dark. Every colour a screen paints is one of these;
 * the screens name it by its role, so several roles share one value.
 */
@Immutable
class AppColors(vararg values: String) {
    /**
     * The flag is dropped before parsing because it isn't a colour.
     * android.graphics.Color.parseColor throws IllegalArgumentException on a string it can't read,
     * so one bad value makes the whole construction fail.
     */
    private val colors = values.dropLast(1).map { Color(android.graphics.Color.parseColor(it)) }

    /** Base colour [scale] at [percent] opacity. */
    private fun tone(scale: Int, percent: Int) = colors[scale * 10 + (100 - percent) / 10]

    /**
     * Singles follow the seventy tones: single(0) reads colors[70], and single(10), the highest
     * used, reads colors[80]. tone's percent must be a multiple of 10 from 10 to 100. Integer
     * division truncates other values, and a percent outside that range reads a neighbouring
     * block.
     */
    private fun single(index: Int) = colors[70 + index]

    /**
     * Kept as the raw last string, unparsed; darkTheme and isDarkMode return this same String, not
     * a Boolean.
     */
    val darkThemeEnabled: String = values.last()
    val darkTheme get() = darkThemeEnabled

    /**
     * Only the exact, case-sensitive string "true" counts as dark. Any other value, including
     * "True", makes isDark, isDarkTheme and isLight report a light theme.
     */
    fun isDark() = darkThemeEnabled == "true"

    fun isDarkTheme() = isDark()

    val isLight get() = !isDark()
    val isDarkMode get() = darkThemeEnabled

    // Brand colour
    val accent get() = tone(PRIMARY, 100)
    /**
     * These aliases read accent, colors[0], on every access, so a new value for accent reaches all
     * of them. To give one role its own colour, point that alias at its own tone or single call.
     */
    val accentColor get() = accent
    val primary get() = accent
    val primaryColor get() = accent
    val dialogAccent get() = accent
    val iconActive get() = accent
    val navigationItemSelected get() = accent
    val textSelected get() = accent
    val selectedTabText get() = accent
    val textButton get() = accent
    val linkButton get() = accent
    val snackbarAction get() = accent
    val outlinedCtaContent get() = accent
    val checkboxCheckedColor get() = accent
    val checkedThumb get() = accent
    val cursor get() = accent
    val progressIndicator get() = accent
    val favorite get() = accent
    val favoriteActive get() = accent
    val favoriteTint get() = accent
    val fabBackground get() = accent
    val highlightColor get() = accent
    /**
     * Half-opacity primary: tone(PRIMARY, 50) reads colors[0 * 10 + 50 / 10], that is colors[5].
     */
    val checkedTrack get() = tone(PRIMARY, 50)
    val inactiveAccent get() = tone(PRIMARY, 40)
    val focusedFieldBackground get() = tone(PRIMARY, 20)
    val textFieldActiveBackground get() = focusedFieldBackground
    val selectedBackgroundColor get() = focusedFieldBackground

    val secondary get() = tone(SECONDARY, 100)
    val secondaryContainer get() = secondary

    /**
     * This is the single at index 3, colors[73], not the full-opacity black tone, which would be
     * tone(BLACK, 100), colors[20].
     */
    val black get() = single(3)
    val overlay get() = black
    /**
     * The scrim and the shades are black tones. scrim is colors[25], imageShade60 to imageShade90
     * read colors[24] down to colors[21], and imageShadeStart, at 10%, reads colors[29].
     */
    val scrim get() = tone(BLACK, 50)
    val dialogScrim get() = scrim
    val imageShade60 get() = tone(BLACK, 60)
    val imageShade70 get() = tone(BLACK, 70)
    val imageShade80 get() = tone(BLACK, 80)
    val imageShade90 get() = tone(BLACK, 90)
    val imageShadeStart get() = tone(BLACK, 10)
    val imageShadeEnd get() = imageShade90

    val background get() = tone(BACKGROUND, 100)
    /**
     * background is tone(BACKGROUND, 100), colors[40]; the screen, splash, header, hero, top bar
     * and status bar all share it.
     */
    val backgroundColor get() = background
    val screenBackground get() = background
    val splashBackgroundColor get() = background
    val headerBackground get() = background
    val heroBackground get() = background
    val topBarBackground get() = background
    val statusBar get() = background

    // Cards, fields and other raised controls
    val cardBackground get() = tone(CARD, 100)
    /**
     * Every field, chip, tab, dropdown and secondary button below shares the full card tone,
     * colors[50], as does ConfirmDialog's cancel button.
     */
    val secondaryBackground get() = cardBackground
    val fieldBackground get() = cardBackground
    val textFieldBackground get() = cardBackground
    val inputBackground get() = cardBackground
    val controlBackground get() = cardBackground
    val iconButtonBackground get() = cardBackground
    val arrowBackground get() = cardBackground
    val chipColor get() = cardBackground
    val chipBackgroundColor get() = cardBackground
    val tabBackground get() = cardBackground
    val dropdownBackground get() = cardBackground
    val searchBackground get() = cardBackground
    val buttonSecondary get() = cardBackground
    val secondaryButton get() = cardBackground
    val cancelButtonBackgroundColor get() = cardBackground
    /**
     * The weaker card tones read colors[52] (80%) down to colors[55] (50%).
     */
    val cardBackgroundStrong get() = tone(CARD, 80)
    val cardBackgroundMedium get() = tone(CARD, 70)
    val cardBackgroundLight get() = tone(CARD, 60)
    val cardBackgroundFaint get() = tone(CARD, 50)

    // Text and icons
    val textPrimary get() = tone(WHITE, 100)
    /**
     * textPrimary is the full white tone, colors[60]; the titles, dialog texts, icons and inputs
     * aliased to it change together.
     */
    val primaryText get() = textPrimary
    val textColor get() = textPrimary
    val text get() = textPrimary
    val White get() = textPrimary
    /**
     * Without the JvmName, both White and white would compile to a getter named getWhite and clash
     * on the JVM.
     */
    @get:JvmName("getWhiteText") val white get() = textPrimary
    val prizeTitleColor get() = textPrimary
    val backTextColor get() = textPrimary
    val titleText get() = textPrimary
    val titleTextColor get() = textPrimary
    val titleColor get() = textPrimary
    val cardTitle get() = textPrimary
    val heroTitle get() = textPrimary
    val bodyText get() = textPrimary
    val bodyTextColor get() = textPrimary
    val defaultTextColor get() = textPrimary
    val regularTextColor get() = textPrimary
    val primaryTextColor get() = textPrimary
    val dialogText get() = textPrimary
    val dialogTextColor get() = textPrimary
    val dialogTitle get() = textPrimary
    val dialogTitleText get() = textPrimary
    val dialogContent get() = textPrimary
    val dialogContentColor get() = textPrimary
    val dialogForeground get() = textPrimary
    val contentColor get() = textPrimary
    val content get() = textPrimary
    val onCard get() = textPrimary
    val onSurface get() = textPrimary
    val onImageTextColor get() = textPrimary
    val iconTint get() = textPrimary
    val iconColor get() = textPrimary
    val inputText get() = textPrimary
    val inputTextColor get() = textPrimary
    val searchText get() = textPrimary
    val labelText get() = textPrimary
    val labelTextColor get() = textPrimary
    val actionText get() = textPrimary
    val tabContent get() = textPrimary
    val tabBarContent get() = textPrimary
    val snackbarContent get() = textPrimary
    val timerText get() = textPrimary
    val priceText get() = textPrimary
    val errorTitle get() = textPrimary
    /**
     * The lower white steps are 70% (colors[63]) for textSecondary, 50% (colors[65]) for
     * textTertiary, 30% (colors[67]) for textDisabled and 20% (colors[68]) for divider.
     */
    val textSecondary get() = tone(WHITE, 70)
    val onSurfaceVariant get() = textSecondary
    val secondaryText get() = textSecondary
    val secondaryTextColor get() = textSecondary
    val subtitleColor get() = textSecondary
    val labelColor get() = textSecondary
    val dialogDescription get() = textSecondary
    val descriptionText get() = textSecondary
    val dialogBodyText get() = textSecondary
    val errorMessage get() = textSecondary
    val cancelText get() = textSecondary
    val dismissColor get() = textSecondary
    val textTertiary get() = tone(WHITE, 50)
    val subtleTextColor get() = textTertiary
    val muted get() = textTertiary
    val mutedColor get() = textTertiary
    val hintText get() = textTertiary
    val fieldHint get() = textTertiary
    val placeholderColor get() = textTertiary
    val inactive get() = textTertiary
    val iconInactive get() = textTertiary
    val navigationItemUnselected get() = textTertiary
    val unselectedTabText get() = textTertiary
    val navigationIconUnselected get() = textTertiary
    val favoriteInactive get() = textTertiary
    val unselectedIndicatorColor get() = textTertiary
    val indicatorInactiveColor get() = textTertiary
    val checkboxUncheckedColor get() = textTertiary
    val textDisabled get() = tone(WHITE, 30)
    val uncheckedTrack get() = textDisabled
    val progressTrack get() = textDisabled
    val progressBackground get() = textDisabled
    val divider get() = tone(WHITE, 20)
    val border get() = divider
    val borderColor get() = divider
    val cardBorder get() = divider
    val cardOutline get() = divider
    val dialogBorder get() = divider
    val snackbarBorder get() = divider

    // Dialogs, sheets and the player
    val surface get() = single(0)
    /**
     * surface is single(0), colors[70], shared by the dialog, sheet, snackbar and player
     * backgrounds.
     */
    val dialogBackground get() = surface
    val dialogBackgroundColor get() = surface
    val sheetBackground get() = surface
    val snackbarBackground get() = surface
    val playerBackground get() = surface
    val playerBackgroundColor get() = surface
    val miniPlayerBackground get() = surface

    /**
     * single(1), colors[71], is used for links, highlighted text and badge-like backgrounds.
     */
    val highlight get() = single(1)
    val highlightText get() = highlight
    val highlightTextColor get() = highlight
    val textHighlight get() = highlight
    val linkText get() = highlight
    val linkColor get() = highlight
    val badgeBackground get() = highlight
    val labelBackground get() = highlight
    val discountBackground get() = highlight

    /**
     * single(2), colors[72], is the content colour drawn on accent-coloured surfaces.
     */
    val onAccent get() = single(2)
    val onPrimary get() = onAccent
    val fabContent get() = onAccent
    val snackbarActionText get() = onAccent

    /**
     * The gradients run from single(4), colors[74], to single(6), colors[76]; single(5),
     * colors[75], between them, is the disabled colour.
     */
    val gradientStart get() = single(4)
    val gradientPrimary get() = gradientStart
    val bannerGradientStart get() = gradientStart
    val buttonGradientStart get() = gradientStart
    val gradientEnd get() = single(6)
    val gradientSecondary get() = gradientEnd
    val bannerGradientEnd get() = gradientEnd
    val buttonGradientEnd get() = gradientEnd

    val disabled get() = single(5)
    val disabledBackground get() = disabled
    val buttonDisabledBackground get() = disabled
    val ctaDisabledBackground get() = disabled

    /**
     * single(7) is for outlined calls to action and single(8) for the bottom navigation bar.
     */
    val buttonOutlined get() = single(7)
    val outlinedCtaBackground get() = buttonOutlined

    val navigationBarBackground get() = single(8)
    val tabBarBackground get() = navigationBarBackground

    // Calls to action
    val ctaBackground get() = single(9)
    /**
     * ctaBackground is single(9), colors[79], and ctaText is single(10), colors[80], the last
     * colour entry; the flag follows it.
     */
    val buttonBackground get() = ctaBackground
    val ctaBackgroundColor get() = ctaBackground
    val buttonBackgroundColor get() = ctaBackground
    val buttonPrimary get() = ctaBackground
    val primaryButton get() = ctaBackground
    val ctaButtonBackground get() = ctaBackground
    val buttonColor get() = ctaBackground
    val confirmButtonBackgroundColor get() = ctaBackground
    val ctaText get() = single(10)
    val ctaTextColor get() = ctaText
    val playAgainTextColor get() = ctaText
    val ctaContent get() = ctaText
    val buttonText get() = ctaText
    val buttonTextColor get() = ctaText
    val onButton get() = ctaText

    /**
     * Each constant is a base colour's block number in tone. Its ten tones occupy colors[block *
     * 10] to colors[block * 10 + 9], from 100% down to 10%.
     */
    private companion object {
        const val PRIMARY = 0
        const val SECONDARY = 1
        const val BLACK = 2
        const val BACKGROUND = 4
        const val CARD = 5
        const val WHITE = 6
    }
}
