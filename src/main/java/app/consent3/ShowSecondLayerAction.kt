/*
 * Opens the second layer by showing the UI as SECOND_LAYER, then renders the non-sheet first-layer
 * controller for the returned holder, passing null.
 */
package app.consent3

import seltenia.LayoutType

internal class ShowSecondLayerAction(
    private val factory: FirstLayerController,
    private val controller: ConsentUiController,
) : () -> Unit {
    override fun invoke() {
        controller.showUi(factory.context, LayoutType.SECOND_LAYER) { holder ->
            val firstLayer = FirstLayerController.getOrCreateFirstLayer(
                factory,
                controller,
                isSheetMode = false,
                holder = holder,
            )
            firstLayer.renderContent(null)
        }
    }
}
