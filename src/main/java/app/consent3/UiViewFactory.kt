/*
 * Builds a UiHolder from the view data, the Android context, a ConsentContext over the owner's
 * SDK, storage and controller id, and a language switcher, then passes it to the UiHolderHandler.
 */
package app.consent3

import android.content.Context

import component.ConsentContext
import app.controller.ControllerConfig
import language.LanguageSwitcher
import ui.UiHolder

class UiViewFactory(
    onReady: UiHolderHandler,
    private val context: Context,
    private val owner: ConsentController
) : (ControllerConfig) -> Unit {
    private val onReady: (UiHolder) -> Unit = onReady

    override fun invoke(viewData: ControllerConfig) {
        // The switcher routes language changes through ConsentLanguageHandler, so a switch calls
        // the owner's SDK changeLanguage and delivers the resulting view data.
        onReady(
            UiHolder(
                context,
                viewData,
                ConsentContext(
                    owner.usercentricsSDK,
                    owner.storage,
                    owner.controllerId
                ),
                LanguageSwitcher(
                    ConsentLanguageHandler(
                        owner = owner
                    )
                )
            )
        )
    }
}
