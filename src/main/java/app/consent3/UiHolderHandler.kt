/*
 * Finishes UI setup for a freshly built UiHolder. It picks the layout variant, configures the
 * application's JSON parser with it, and passes the holder, wrapped with the security provider, to
 * the callback.
 */
package app.consent3

import seltenia.SelteNiaVariant
import ui.ConfiguredUiHolder
import ui.UiHolder

class UiHolderHandler(
    private val service: ServiceLocator2Holder,
    private val predefinedVariant: SelteNiaVariant?,
    private val onUiReady: (ConfiguredUiHolder) -> Unit
) : (UiHolder) -> Unit {
    override fun invoke(uiHolder: UiHolder) {
        // Without an explicit variant, the one from the loaded settings is used
        val selteNiaVariant = predefinedVariant ?: uiHolder.viewData.settings.customization.layout.toSelteNiaVariant()

        // The parser is configured before onUiReady runs, so the callback receives a holder whose
        // parser already uses the chosen variant.
        service.application.getJsonParser().configure(selteNiaVariant)

        onUiReady(
            ConfiguredUiHolder(
                uiHolder,
                service.application.getSecurityProvider()
            )
        )
    }
}
