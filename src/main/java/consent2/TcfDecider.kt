/*
 * Contract for choosing the TCF consent UI layer from change and consent flags plus TCF version
 * and model, and for inverting consent.
 */
package consent2

import app.consent2.UiLayer

interface TcfDecider {
    fun isInverted(hasConsentLocal: Boolean): Boolean

    fun decideLayer(
        legalBasisChanged: Boolean,
        vendorAdded: Boolean,
        isShowVersionChanged: Boolean,
        hasNoConsent: Boolean,
        firstLayerOnResurfaceTimePassed: Boolean,
        tcfVersion: Int,
        tcfModel: Int
    ): UiLayer


}
