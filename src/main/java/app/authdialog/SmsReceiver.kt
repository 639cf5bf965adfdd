/*
 * Handles SMS Retriever broadcasts from the SMS User Consent flow. When retrieval succeeds, it
 * passes the consent intent from the extras to onSuccess. Broadcasts with another action are
 * ignored, and so are statuses other than success.
 */
package app.authdialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver(private val onSuccess: (Intent) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras =
                intent.extras
            val smsRetrieverStatus =
                extras?.get(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS) as Status?

            when (smsRetrieverStatus?.statusCode) {
                // The caller launches the consent intent, which asks the user whether to share the
                // received message.
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent =
                        extras?.get(SmsRetriever.EXTRA_CONSENT_INTENT) as Intent

                    onSuccess(consentIntent)
                }

                // A timeout, a missing status or any other code produces no callback, so the
                // caller receives no signal.
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                }
            }
        }
    }
}
