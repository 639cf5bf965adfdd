/*
 * Adds the first-layer header to a LinearLayoutCompat, based on the controller's logo
 * configuration. It adds a full-width, center-cropped extended logo, a fixed-height logo whose
 * scale type follows its alignment, or an invisible spacer when the logo is null or disabled. Each
 * branch gives a bottom margin of the inner padding only when no description or links follow.
 */
package app.consent.ui2

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.firstlayer.FirstLayerController
import app.consent3.Alignment
import app.consent3.LogoConfig
import app.ui.Dimensions
import com.usercentrics.sdk.ui.components.UCImageView
import ro.orange.games.R

private val defaultLogoPosition = Alignment.START

internal fun LinearLayoutCompat.addHeader(cornerRadius: Float, data: FirstLayerController) {
    val description = data.description()
    // True when there is a description or any links; each branch then sets a zero bottom margin
    // instead of outerPadding.
    val descriptionIsVisible = description != null || data.hasLinks()
    val imageDescription = data.labels?.logoDescription
    val logoConfig = data.logoConfig()
    val outerPadding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)

    if (logoConfig is LogoConfig.ExtendedLogo) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the image spans the width and takes its
        // own height.
        val params = LinearLayoutCompat.LayoutParams(-1, -2)
        params.setMargins(0, 0, 0, if (descriptionIsVisible) 0 else outerPadding)
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val imageView = UCImageView(context, null)
        imageView.id = R.id.ucFirstLayerHeaderLogo
        imageView.setImage(logoConfig.image)
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.contentDescription = imageDescription
        imageView.setCornerSettings(UCImageView.a_2(cornerRadius, cornerRadius))
        // maxHeight takes effect because adjustViewBounds is set above; a 2400 px screen caps the
        // logo at 800 px, and a zero height leaves it uncapped.
        if (screenHeight > 0) {
            imageView.maxHeight = screenHeight / 3
        }
        addView(imageView, params)
    } else if (logoConfig is LogoConfig.Logo) {
        val logoAlignment = logoConfig.alignment ?: defaultLogoPosition
        // A configured dp height is converted with Dimensions.dpToPx and truncated by toInt;
        // otherwise the default logo height dimension is used.
        val logoHeight = logoConfig.heightInDp?.let {
            Dimensions.dpToPx(it, context).toInt()
        } ?: resources.getDimensionPixelOffset(R.dimen.ucFirstLayerDefaultLogoHeight)
        val params = LinearLayoutCompat.LayoutParams(-1, logoHeight)
        params.setMargins(
            outerPadding,
            outerPadding,
            outerPadding,
            if (descriptionIsVisible) 0 else outerPadding
        )
        val imageView = UCImageView(context, null)
        imageView.id = R.id.ucFirstLayerHeaderLogo
        imageView.setImage(logoConfig.image)
        imageView.scaleType = when (logoAlignment) {
            Alignment.START -> ImageView.ScaleType.FIT_START
            Alignment.CENTER -> ImageView.ScaleType.FIT_CENTER
            Alignment.END -> ImageView.ScaleType.FIT_END
        }
        imageView.contentDescription = imageDescription
        addView(imageView, params)
    } else if (logoConfig == null || logoConfig == LogoConfig.Disabled) {
        val params = LinearLayoutCompat.LayoutParams(-1, height)
        params.setMargins(0, 0, 0, if (descriptionIsVisible) 0 else outerPadding)
        val transparentView = View(context)
        // 4 is View.INVISIBLE: the spacer keeps its layout space but draws nothing.
        transparentView.visibility = 4
        addView(transparentView, params)
    }
}
