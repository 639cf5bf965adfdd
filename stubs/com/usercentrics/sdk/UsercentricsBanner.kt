// Stand-in for the Usercentrics consent SDK's banner (not served): its first and second layers, shown plainly as
// dialogs with the settings' texts, the TCF purposes the app's TCF controller builds and the settings' services.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context
import app.consent3.UsercentricsConsentUserResponse
import tcf.ConsentLayer

class UsercentricsBanner(private val context: Context) {
    private val sdk get() = Usercentrics.instance as UsercentricsSDKImpl

    /** The first layer: accept all, deny all, or open the second layer. */
    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val labels = sdk.labels()
        AlertDialog.Builder(context)
            .setTitle(labels.firstLayerTitle)
            .setMessage(labels.firstLayerDescription)
            .setCancelable(false)
            .setPositiveButton(labels.buttonsAcceptAllLabel) { _, _ -> callback(sdk.decideAll(true, ConsentLayer.FIRST_LAYER)) }
            .setNegativeButton(labels.buttonsDenyAllLabel) { _, _ -> callback(sdk.decideAll(false, ConsentLayer.FIRST_LAYER)) }
            .setNeutralButton(labels.linksManageSettingsLabel) { _, _ -> showSecondLayer(callback) }
            .show()
    }

    /**
     * The second layer: each TCF purpose and each service with its consent, to save as chosen, or
     * accept or deny all. Closed without a choice, it answers null.
     */
    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val labels = sdk.labels()
        sdk.tcfData { data ->
            val purposes = data.b
            val services = sdk.consents()
            val checked = (purposes.map { it.e == true } + services.map { it.status }).toBooleanArray()
            AlertDialog.Builder(context)
                .setTitle(labels.secondLayerTitle)
                .setMultiChoiceItems((purposes.map { it.d } + services.map { it.dataProcessor }).toTypedArray(), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton(labels.buttonsSaveLabel) { _, _ ->
                    callback(sdk.save(
                        purposes.withIndex().associate { (index, purpose) -> purpose.c to checked[index] },
                        services.withIndex().associate { (index, service) -> service.templateId to checked[purposes.size + index] }
                    ))
                }
                .setNeutralButton(labels.buttonsAcceptAllLabel) { _, _ -> callback(sdk.decideAll(true, ConsentLayer.SECOND_LAYER)) }
                .setNegativeButton(labels.buttonsDenyAllLabel) { _, _ -> callback(sdk.decideAll(false, ConsentLayer.SECOND_LAYER)) }
                .setOnCancelListener { callback(null) }
                .show()
        }
    }
}
