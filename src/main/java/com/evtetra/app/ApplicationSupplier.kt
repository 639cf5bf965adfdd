package com.evtetra.app

import android.app.Application

// Supplies the activity's application on demand
class ApplicationSupplier(private val activity: MainActivity) : () -> Application {
    /**
     * Reads the activity's application when called, not when constructed.
     */
    override fun invoke(): Application {
        return activity.application
    }
}
