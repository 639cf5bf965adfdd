// Stand-in for the Chartboost SDK (not served): keeps the data-use consents the app gives it.
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    @JvmStatic
    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {
        context.getSharedPreferences("chartboost_privacy", Context.MODE_PRIVATE).edit()
            .putString(dataUseConsent.privacyStandard, dataUseConsent.consent)
            .apply()
    }
}
