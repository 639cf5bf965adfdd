/*
 * Carries the title, subtitle and image URL for one onboarding page.
 */
package evtetra.artifact.rendering.ui.model

data class OnBoardingItem(
    val title: String,
    val subTitle: String,
    val imageUrl: String
)
