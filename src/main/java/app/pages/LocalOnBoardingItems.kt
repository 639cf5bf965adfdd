package app.pages

import androidx.compose.runtime.compositionLocalOf
import evtetra.artifact.rendering.ui.model.OnBoardingItem

/** The onboarding pages of the configuration; null until the configuration has loaded. */
val LocalOnBoardingItems = compositionLocalOf<List<OnBoardingItem>?> { null }
