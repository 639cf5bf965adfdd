/*
 * Shows the first consent layer: it asks the controller for the UI and, in the callback, picks a
 * layout mode, gets or creates the banner, styles its container for that mode and places a fresh
 * BannerLayout in it. The mode comes from the layout field, or from the settings' UI variant when
 * that field is null. Nothing is drawn when the banner has no container.
 */
package app.consent3

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import seltenia.LayoutType
import usercentrics.model.UiVariant
import dimension.DimensionUtils

internal class ShowLayoutAction(
    private val factory: FirstLayerController,
    private val controller: ConsentUiController,
) : () -> Unit {
    /**
     * Read twice: first to choose the LayoutType passed to showUi, then inside the callback, where
     * null falls back to the settings' variant.
     */
    private val layout: LayoutMode? = null

    override fun invoke() {
        // FullScreen maps to SHEET and Bottom to FULL; a Popup maps to POPUP_CENTER only for
        // CENTER alignment, otherwise to POPUP_BOTTOM.
        val layoutType: LayoutType? = when (val layoutMode = layout) {
            null -> null
            LayoutMode.FullScreen -> LayoutType.SHEET
            LayoutMode.Bottom -> LayoutType.FULL
            is LayoutMode.Popup -> {
                if (layoutMode.position == BannerAlignment.CENTER) LayoutType.POPUP_CENTER else LayoutType.POPUP_BOTTOM
            }
        }

        controller.showUi(factory.context, layoutType) { holder ->
            val mode = layout ?: when (holder.sdkData.settingsData.settings.layoutSettings.variant) {
                UiVariant.SHEET -> LayoutMode.FullScreen
                UiVariant.FULL -> LayoutMode.Bottom
                UiVariant.POPUP_BOTTOM -> LayoutMode.Popup(BannerAlignment.BOTTOM)
                UiVariant.POPUP_CENTER -> LayoutMode.Popup(BannerAlignment.CENTER)
            }
            // isSheetMode is true only for FullScreen.
            val banner = FirstLayerController.getOrCreateFirstLayer(
                factory,
                controller,
                isSheetMode = mode == LayoutMode.FullScreen,
                holder = holder,
            )
            // Captures the dialog state and orientation values as they are now; loadingIndicator
            // must be non-null at this point.
            val layoutInfo = BannerLayoutInfo(
                mode = mode,
                controllerId = banner.sdkData.settingsData.settings.layoutSettings,
                bannerSettings = banner.sdkData.bannerSettings,
                otPartnersStrings = banner.sdkData.settingsData.settings.customization.labels,
                uiSettings = banner.uiSettings,
                dialogState = banner.dialogState.value,
                up = banner.activation,
                scope = banner.loadingIndicator!!,
                isLandscape = banner.isLandscape.value,
                fonts = banner.sdkData.settingsData.settings.customization.fonts,
            )
            // Without a container, the callback returns and no styling or content is applied.
            val facet = banner.bannerContainer ?: run { return@showUi }

            // Example: a 8dp corner radius at density 2 gives 16px, used both for the drawables
            // and for BannerLayout.
            val radiusPx = DimensionUtils.dpToPx(facet.config.cornerRadius, facet.context)
            val backgroundColor = facet.config.colors.backgroundColor
            if (mode is LayoutMode.FullScreen) {
                facet.setTag(Gravity.BOTTOM)
                val content = facet.contentLayout
                val background = GradientDrawable()
                // GradientDrawable reads these as x/y pairs for top-left, top-right, bottom-right
                // and bottom-left, so only the two top corners are rounded.
                background.cornerRadii = floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f)
                // With no configured color, the drawable's fill color is left unset.
                backgroundColor?.let { background.setColor(it) }
                content.background = background

                // The 24dp top margin (48px at density 2) keeps the bottom-anchored sheet from
                // reaching the top edge.
                val margin = DimensionUtils.dpToPxInt(24, facet.context)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM,
                )
                params.setMargins(0, margin, 0, 0)
                content.layoutParams = params
            } else if (mode is LayoutMode.Popup) {
                val background = GradientDrawable()
                background.cornerRadius = radiusPx
                backgroundColor?.let { background.setColor(it) }
                facet.contentLayout.background = background

                val alignment = when (mode.position) {
                    BannerAlignment.BOTTOM -> Gravity.BOTTOM
                    BannerAlignment.CENTER -> Gravity.CENTER
                }
                facet.setTag(alignment)

                val content = facet.contentLayout
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    alignment,
                )
                // Fallback margin, computed only when a margin is not configured
                val defaultMargin by lazy(DefaultPopupMargin(facet))
                // Each axis falls back on its own: horizontalMarginInDp 16 with no vertical value
                // gives 32px left and right at density 2 and the default margin on top and bottom.
                val horizontal = mode.horizontalMarginInDp?.let { margin ->
                    DimensionUtils.dpToPx(margin, facet.context).toInt()
                } ?: defaultMargin
                val vertical = mode.verticalMarginInDp?.let { margin ->
                    DimensionUtils.dpToPx(margin, facet.context).toInt()
                } ?: defaultMargin
                // Margins are symmetric, so left equals right and top equals bottom.
                params.setMargins(horizontal, vertical, horizontal, vertical)
                content.layoutParams = params
            } else if (mode is LayoutMode.Bottom) {
                facet.setBackground(backgroundColor)
            }

            // Clearing first keeps repeated invocations from stacking several banners in the same
            // container.
            facet.contentLayout.removeAllViews()
            val composeView = BannerLayout(facet.context, facet.config, radiusPx, layoutInfo)
            facet.contentLayout.addView(composeView)
        }
    }
}
