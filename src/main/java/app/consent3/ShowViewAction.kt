/*
 * On invoke, subscribes the callback to the owner's view data through a ViewDataForwarder.
 */
package app.consent3

import app.controller.ControllerConfig

class ShowViewAction(
    private val owner: ConsentController,
    private val onViewData: (ControllerConfig) -> Unit
) : () -> Unit {
    override fun invoke() {
        owner.viewDataObservable.observe(ViewDataForwarder(onViewData))
    }
}
