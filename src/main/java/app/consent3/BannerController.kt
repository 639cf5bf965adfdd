/*
 * Builds the first-layer consent banner, shows it inside a full-screen, transparent AlertDialog,
 * and later fills it with rendered consent content. The constructor creates a PopupContainer and a
 * FirstLayerController on a themed context, routes key events to BannerCloseAction, shows the
 * dialog, and only then sizes its window. renderContent builds a ConsentRenderer from sdkData and
 * the shared toggle store, and swaps its output into the container's content view. dialog,
 * toggleStore, bannerContainer and bannerLayout are mutable and nullable, and DismissDialogAction
 * sets all four to null on teardown.
 */
package app.consent3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.banner.BannerCallback
import seltenia.ConsentAction
import consent.ui.FirstLayerController
import consent.ui.PopupContainer
import app.firstlayer.ConsentRenderer
import app.firstlayer.FirstLayerAdapter
import app.consent3.FirstLayerListener
import app.sdk.SdkData
import gv.UiTheme
import app.consent.ToggleStoreImpl
import ro.orange.games.R

class BannerController(
    val context: Context,
    val uiSettings: UiTheme,
    layoutFlag: Boolean,
    val resultCallback: BannerCallback,
    sdkData: SdkData,
) {
    val sdkData: SdkData
    /**
     * Evaluated once, on first access, from the context's configuration through
     * IsTabletOrLandscape, so later orientation changes are not re-read.
     */
    val isLandscape by lazy(IsTabletOrLandscape(this))
    /**
     * Lazily resolves to AppInstanceInfo.BOTH through ResolveBothType.
     */
    val resolveBoth by lazy(ResolveBothType(this))
    /**
     * Passed to every ConsentRenderer built here; DismissDialogAction clears it and then sets it
     * to null.
     */
    var toggleStore: ToggleStoreImpl? = ToggleStoreImpl()
    var dialog: AlertDialog? = null
    var bannerContainer: PopupContainer? = null
    var bannerLayout: FirstLayerController? = null

    init {
        this.sdkData = sdkData
        val window = context as? Activity
        val previousStatusColor = window?.window?.statusBarColor

        // Both the container and the dialog builder use this wrapper, so the banner views take
        // their styling from BaseTheme.
        val themedContext = ContextThemeWrapper(context, R.style.BaseTheme)
        val container = PopupContainer(context, uiSettings, themedContext)
        container.id = R.id.ucBannerContainer
        container.visibility = android.view.View.INVISIBLE
        val containerContext = container.context
        // The layout is built on the container's context rather than the raw context passed to the
        // constructor.
        val layout = FirstLayerController(
            containerContext, uiSettings, container, layoutFlag,
        )
        bannerLayout = layout
        bannerContainer = container
        val rootView = layout.rootView

        val dialog = AlertDialog
            .Builder(themedContext, R.style.UsercentricsBanner)
            .apply {
                // The dialog can be cancelled, and key presses go to CloseKeyListener, which holds
                // a BannerCloseAction that closes the controller and reports the result.
                setCancelable(true)
                setOnKeyListener(CloseKeyListener(BannerCloseAction(this@BannerController)))
                setView(rootView)
            }
            .create()

        // The show listener is given the dialog it is attached to.
        val onShowListener = DialogShowListener(dialog)
        dialog.setOnShowListener(onShowListener)
        dialog.show()
        // This runs after show(), when the dialog has created its window for the root view.
        prepareBannerView(rootView)

        // The window can only be adjusted after show(). It is made full-screen with a transparent
        // background and no dimming; if there is no window, these settings are skipped.
        val frame = dialog.window
        if (frame != null) {
            frame.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            frame.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            frame.setDimAmount(0.0f)
        }
        this.dialog = dialog
        // The layout is shown last, after the dialog field has been set.
        bannerLayout?.show()
    }

    /**
     * Always builds a renderer. If the container still exists, it repaints the container's
     * background, empties its content, and adds a new FirstLayerListener that the renderer fills
     * through FirstLayerAdapter. If the container is null, nothing is displayed.
     */
    fun renderContent(callback: ConsentAction) {
        val view = renderContentInt(callback)

        val container = bannerContainer
        if (container != null) {
            container.applyBackground(container.theme.colors.background)
            // Clearing first means repeated calls replace the content instead of stacking it.
            container.content.removeAllViews()
            val contentView = FirstLayerListener(container.themedContext, container.theme)
            view.onResult(FirstLayerAdapter(contentView))
            container.content.addView(contentView)
        }
    }

    /**
     * Collects the controller, options, labels, settings id and general settings from sdkData.
     * toggleStore!! throws once DismissDialogAction has set the store to null, so this must run
     * before teardown.
     */
    private fun renderContentInt(callback: ConsentAction): ConsentRenderer {
        return ConsentRenderer(
            context,
            toggleStore!!,
            sdkData.controller,
            sdkData.options,
            sdkData.settingsData.settings.labels,
            sdkData.settingsData.id,
            callback,
            sdkData.settingsData.settings.general,
            uiSettings,
            isLandscape,
            resultCallback,
            resolveBoth,
        )
    }
}
