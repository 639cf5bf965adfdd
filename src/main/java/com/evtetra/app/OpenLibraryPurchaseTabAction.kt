package com.evtetra.app

import app.ui.action.ClearTextAction

/**
 * Action class for opening library with purchase tab
 */
internal class OpenLibraryPurchaseTabAction(
    private val activity: MainActivity
) : () -> Unit {
    /**
     * Nothing is reset here; the work runs through the activity's mainExecutor.
     */
    override fun invoke() {
        activity.mainExecutor(ClearTextAction("library_purchase_tab"))
    }
}
