// Stand-in for the ironSource mediation SDK (not served): holds the consent and metadata the app sets.
package com.ironsource.mediationsdk

object IronSource {
    private var consent: Boolean? = null
    private val metaData = mutableMapOf<String, String>()

    @JvmStatic
    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }
}
