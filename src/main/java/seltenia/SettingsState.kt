package seltenia

import com.usercentrics.sdk.v2.settings.data.CCPASettings
import consent.vendors.AdTechConsentSettings

/**
 * The consent settings state the settings store holds: whether the consent SDK applies, and the
 * TCF and CCPA settings when the loaded settings have them. Starts empty until settings load.
 */
internal data class SettingsState(
    val usercentricsEnabled: Boolean = false,
    val tcfSettings: AdTechConsentSettings? = null,
    val ccpaSettings: CCPASettings? = null,
)
