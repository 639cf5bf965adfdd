/*
 * Wraps a view-data callback and passes each ControllerConfig it receives straight to it.
 */
package app.consent3

import app.controller.ControllerConfig

class ViewDataForwarder(
    private val onViewData: (ControllerConfig) -> Unit
) : (ControllerConfig) -> Unit {
    override fun invoke(viewData: ControllerConfig) {
        onViewData(viewData)
    }
}
