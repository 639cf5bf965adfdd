/*
 * Reapplies the configured vendor ids to the current GVL, then clears both shared TcfLists and the
 * controller's cachedData before running the callback. Without tcfState or gvl, only the clearing
 * happens.
 */
package tcf

import app.consent3.RunCallbackAction

internal class ResetGvlAction(
    private val controller: TcfController,
    private val callback: RunCallbackAction
) : Function0<Unit> {
    override fun invoke() {
        val tcfData = controller.tcfState

        if (tcfData != null) {
            tcfData.gvl?.let {
                it.applyVendorIds(
                    controller.getSettings()!!.P
                )
            }
        }
        TcfLists.tempList.clear()
        TcfLists.notAllowedPurposes.clear()
        controller.cachedData = null
        callback.invoke()
    }
}
