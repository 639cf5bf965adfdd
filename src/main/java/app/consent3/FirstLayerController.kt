/*
 * Builds and caches the first-layer consent banner, then tears it down when the user answers.
 * getOrCreateFirstLayer returns the cached BannerController, or on first use fills the shared
 * UiDependencies from the setup's services, turns the customization settings into a UiTheme, and
 * builds a controller wired to a FirstLayerListener. That listener delivers the response once
 * through onResult, cancels the header logo's pending work, hides or dismisses the banner, and
 * resets firstLayer and the shared dependencies so the next call builds a new one.
 */
package app.consent3

import android.content.Context
import android.graphics.Typeface
import androidx.core.view.children
import consent.events.UsercentricsEventForwarder
import com.usercentrics.sdk.ui.components.UCImageView
import cv.SecondLayerView
import gv.UiButtonStyle
import gv.UiButtonTheme
import gv.UiColors
import gv.UiFontSizes
import gv.UiFonts
import gv.UiTheme
import gv.UiToggleTheme
import hf.ColorParser
import app.usercentrics.logging.UsercentricsLogger
import pu.BannerSetup
import pu.InitialStateFactory
import pu.UiDependencies
import consent.ui.ConsentActionListener
import consent.ui.LayoutSpec
import consent.ui.SecondLayerInitialState
import ro.orange.games.R
import wu.MessageDisplay
import app.firstlayer.FirstLayerView
import kotlin.math.roundToLong

class FirstLayerController(val context: Context) {

    /**
     * Cleared by the listener right after the first response, so a caller must set it again for
     * each banner shown.
     */
    var onResult: ((UsercentricsConsentUserResponse) -> Unit)? = null
    /**
     * A non-null value is returned as is by getOrCreateFirstLayer; the listener sets it back to
     * null after a result.
     */
    var firstLayer: BannerController? = null

    /**
     * Returns the current first layer or builds a new one, registering the shared UI dependencies first.
     *
     * @param controller the main controller for Usercentrics Banner
     */
    fun getOrCreateFirstLayer(
        controller: ConsentUiController,
        isOfflineFirstLayer: Boolean,
        dependencyInjection: BannerSetup,
    ): BannerController {

        // With a cached banner the setup is ignored entirely, including a different theme or
        // isOfflineFirstLayer value.
        return firstLayer ?: dependencyInjection.layerSettings.run {
            val ariaLabels = content.settings.labels.ariaLabels
            // UiDependencies is global state and is filled only when services is non-null;
            // otherwise earlier values stay in place.
            dependencyInjection.services?.let { services ->
                UiDependencies.logger = UsercentricsLogger(services.loggerLevel)
                UiDependencies.cookieInformationService = services.cookieInformationService
                UiDependencies.eventForwarder = UsercentricsEventForwarder(controller)
                UiDependencies.ariaLabels = ariaLabels
            }
            val theme = content.settings.customization.run {
                val colors = color.run {
                    // Prefixes the overlay hex color with the opacity as a two-digit alpha channel
                    val overlayWithAlpha = if (overlayColor.isBlank()) {
                        ""
                    } else {
                        // Scales opacity to 0..255 and rounds it, e.g. 0.5 gives 127.5, which
                        // rounds to 128, hex 80; 0.02 gives 5, which is padded below to 05.
                        var alpha = java.lang.Long.toHexString((overlayOpacity * 255).roundToLong())
                        if (alpha.length == 1) {
                            alpha = "0$alpha"
                        }
                        // Drops a leading # before joining, e.g. #000000 at opacity 0.5 becomes
                        // 80000000; a blank overlay color stays the empty string.
                        if (overlayColor[0] == '#') alpha + overlayColor.substring(1) else alpha + overlayColor
                    }
                    UiColors(
                        ColorParser.parse(text.a),
                        ColorParser.parse(text.b),
                        ColorParser.parse(text.c),
                        ColorParser.parse(text.d),
                        ColorParser.parse(backgroundColor),
                        ColorParser.parse(secondaryBackgroundColor),
                        ColorParser.parse(linkColor),
                        ColorParser.parse(iconColor),
                        ColorParser.parse(overlayWithAlpha),
                        ColorParser.parse(borderColor)!!
                    )
                }
                // Derives four sizes from the one base size: 2 above, the base, 2 below and 4
                // below, all with the default typefaces.
                val fontTheme = font.run {
                    UiFonts(
                        Typeface.DEFAULT,
                        Typeface.DEFAULT_BOLD,
                        UiFontSizes(
                            size + 2f,
                            size,
                            size - 2f,
                            size - 4
                        )
                    )
                }
                val toggleTheme = color.toggles.run {
                    // Any failure, including a toggle color that parses to null and trips a !!
                    // check, makes the whole toggle theme null instead of failing the banner.
                    try {
                        UiToggleTheme(
                            ColorParser.parse(notActiveTrackColor)!!,
                            ColorParser.parse(notActiveThumbColor)!!,
                            ColorParser.parse(notActiveBorderColor)!!,
                            ColorParser.parse(activeTrackColor)!!,
                            ColorParser.parse(activeThumbColor)!!,
                            ColorParser.parse(activeBorderColor)!!
                        )
                    } catch (e: Throwable) {
                        null
                    }
                }

                val buttonThemeCornerDegree = borderRadius
                val buttonTheme = color.run {
                    UiButtonTheme(
                        UiButtonStyle.mapStyle(primaryButton),
                        UiButtonStyle.mapStyle(secondaryButton),
                        UiButtonStyle.mapStyle(tertiaryButton),
                        UiButtonStyle.mapStyle(saveButton),
                        UiButtonStyle.mapStyle(moreButton)
                    )
                }
                UiTheme(
                    colors,
                    fontTheme,
                    toggleTheme,
                    buttonTheme,
                    buttonThemeCornerDegree
                )
            }

            // Inside run, this is the layer settings receiver, not this controller; the result is
            // cached in firstLayer before it is returned.
            BannerController(
                context,
                theme,
                isOfflineFirstLayer,
                FirstLayerListener(),
                this
            ).also { firstLayer = it }
        }
    }

    /**
     * An inner class, so it can read and clear the outer onResult and firstLayer.
     */
    inner class FirstLayerListener : ConsentActionListener {

        override fun onResult(response: UsercentricsConsentUserResponse) {
            onResult?.invoke(response)
            // Cleared before teardown, so the callback fires at most once even if another result
            // arrives.
            onResult = null
            firstLayer?.run banner@{

                layerView?.run {
                    // first() throws on an empty container; the header logo has a different id in
                    // each layer, so the view type chooses which id to look up before cancelling
                    // its H.
                    when (val child = container.children.first()) {
                        is FirstLayerView -> {
                            (child.findViewById(R.id.ucFirstLayerHeaderLogo) as UCImageView?).let { logo ->
                                logo?.H?.cancel(null)
                            }
                        }

                        is SecondLayerView -> {
                            (child.findViewById(R.id.ucHeaderLogo) as UCImageView?).let { logo ->
                                logo?.H?.cancel(null)
                            }
                        }
                    }
                }

                // With a sheet, teardown runs through DismissDialogAction, after the hide if it is
                // showing and at once otherwise; the explicit Unit keeps this block non-null, so
                // the fallback below runs only when there is no sheet controller.
                sheetController?.run {
                    val dismissAction = DismissDialogAction(this@banner)
                    if (isShowing) hide(LayoutSpec.Expanded, dismissAction) else dismissAction()
                    Unit
                } ?: run {
                    // Without a sheet, the popup and dialog are closed directly and the banner's
                    // view references are cleared.
                    popupController?.close()
                    dialog?.dismiss()
                    popupController = null
                    dialog = null
                    layerView = null
                    sheetController = null
                }
            }
            // State gets a fresh lazy value from InitialStateFactory; logger and ariaLabels are
            // kept until a later build overwrites them.
            firstLayer = null
            onResult = null
            UiDependencies.cookieInformationService = null
            UiDependencies.state = lazy(InitialStateFactory)
            UiDependencies.eventForwarder = null
        }

        override fun onFailure(message: String?) {
            // A null message is shown as an empty string, and the banner is left as it is.
            MessageDisplay.show(context, message.orEmpty())
        }

        override fun onInitialState(initialState: SecondLayerInitialState) {
            // Renders only into a banner that is still cached; after teardown the state is
            // dropped.
            firstLayer?.renderContent(initialState)
        }
    }
}
