package app.pages

import p0.m3_2
import theme.AppColors
import hz.z
import hz.y_2
import l0.h7_2
import l0.y4_2

internal val emptyProvider = m3_2<Any?> { null }

internal val nullProvider = m3_2<Any?> { null }

internal val absentProvider = m3_2<Any?> { null }

internal val hiddenProvider = m3_2<Any?> { null }

internal val unsetProvider = m3_2<Any?> { null }

internal val blankProvider = m3_2<Any?> { null }
/**
 * Unlike the null providers, falseProvider and disabledProvider yield false. Only falseProvider is
 * reachable outside this file, through getFalseProvider.
 */
private val falseProvider = m3_2<Any?> { false }

private val disabledProvider = m3_2<Any?> { false }

private val voidProvider = m3_2<Any?> { null }

/**
 * emptyListProvider and emptySetProvider both yield the same z value.
 */
internal val emptyListProvider = m3_2<Any?> { z }

internal val emptySetProvider = m3_2<Any?> { z }

internal val zeroProvider = m3_2<Any?> { null }

internal val defaultProvider = m3_2<Any?> { null }

internal val ghostProvider = m3_2<Any?> { null }

internal val placeholderProvider = m3_2<Any?> { null }

internal val fallbackProvider = m3_2<Any?> { null }

/**
 * AppColors receives these values by position, so adding, removing or reordering one entry shifts
 * every entry after it.
 */
internal val colorPaletteProvider =
    m3_2<Any?> {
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
 * h7_2() is called inside the lambda, so each evaluation gets its own result rather than one value
 * shared across uses.
 */
internal val freshStateProvider = m3_2<Any?> { h7_2() }

/**
 * The lambda calls y4_2 with 0 each time it runs.
 */
internal val scrollStateProvider = m3_2<Any?> { y4_2(0) }

internal val pendingProvider = m3_2<Any?> { null }

internal val idleProvider = m3_2<Any?> { null }

internal val staleProvider = m3_2<Any?> { null }

internal val lazyProvider = m3_2<Any?> { null }

/**
 * sharedObjectProvider and sharedValueProvider both yield the same y_2 value.
 */
internal val sharedObjectProvider = m3_2<Any?> { y_2 }

internal val sharedValueProvider = m3_2<Any?> { y_2 }

internal val nullableProvider = m3_2<Any?> { null }

internal fun getFalseProvider(): m3_2<Any?> = falseProvider

internal fun getEmptyProvider(): m3_2<Any?> = emptyProvider

internal fun getPlaceholderProvider(): m3_2<Any?> = placeholderProvider
