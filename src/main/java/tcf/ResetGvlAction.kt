package tcf

import app.consent3.RunCallbackAction

class ResetGvlAction(
    private val controller: TcfController,
    private val callback: RunCallbackAction
) : Function0<Unit> {
    override fun invoke() {
        val tcfData = controller.tcfVendorData

        if (tcfData != null) {
            // Only with vendor data present; tcf2Settings must then be non-null or !! throws.
            tcfData.vendorListRepository?.let {
                it.applyVendorIds(
                    controller.tcf2Settings!!.P
                )
            }
        }
        // State is cleared before the callback runs.
        controller.tempList.clear()
        controller.notAllowedPurposes.clear()
        controller.cachedSettings = null
        callback.invoke()
    }
}
