/*
 * Sets up the app theme. applyThemeContent turns an AppColors palette into a Material light or
 * dark colour set, tints the system bars to match and wraps content in MaterialTheme. AppTheme
 * provides the typography, palette and padding as composition locals inside that. The AppTheme
 * object, the helper functions and the MaterialTheme extensions read those locals back, so they
 * see the values of the nearest enclosing AppTheme.
 */
package app.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.pages.UiDefaults.freshStateProvider as LocalTypography
import app.pages.UiDefaults.scrollStateProvider as LocalViewScrollState
import androidx.compose.runtime.ReadOnlyComposable

@Composable
fun applyThemeContent(
    colors: AppColors,
    content: @Composable () -> Unit
) {
    // Only background comes from the palette; the other Material colours keep the defaults of the
    // chosen dark or light set.
    val customColorPalette = if (colors.isDark()) {
        darkColors(background = colors.background)
    } else {
        lightColors(background = colors.background)
    }

    val view = LocalView.current
    // In edit mode, as in layout previews, the window block is skipped, so the cast of the context
    // to Activity is not tried there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bars follow the palette
        // whenever it changes.
        SideEffect {
            val window = (view.context as Activity).window
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.statusBarColor = colors.statusBar.toArgb()

                // Each flag is set through its own controller instance
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !colors.isDark()
                WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = !colors.isDark()
            }
        }
    }
    MaterialTheme(
        colors = customColorPalette,
        content = content
    )
}

/**
 * Defaulting to the palette already provided lets a nested AppTheme called without colours keep
 * the outer one.
 */
@Composable
fun AppTheme(
    colors: AppColors = LocalColorPalette.current,
    content: @Composable () -> Unit
) {
    applyThemeContent(
        colors = colors,
    ) {
        CompositionLocalProvider(
            LocalTypography provides Typography,
            LocalColorPalette provides colors,
            LocalViewScrollState provides SpacingDefaults.defaultPadding
        ) {
            content()
        }
    }
}

/**
 * The palette and type styles of the nearest AppTheme, for screens to paint with.
 */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColorPalette.current

    val typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current
}

@Composable
@ReadOnlyComposable
fun appColors() = AppTheme.colors

@Composable
@ReadOnlyComposable
fun appTypography() = AppTheme.typography

/** The app palette, reached from MaterialTheme. */
val androidx.compose.material.MaterialTheme.colorPalette: AppColors
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.colors

/** The app's type styles, reached from MaterialTheme. */
val androidx.compose.material.MaterialTheme.freshState: androidx.compose.material.Typography
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.typography

/** The palette's colour for content drawn on the screen background. */
@Composable
@ReadOnlyComposable
fun themedContentColor() = AppTheme.colors.contentColor
