package seltenia

/**
 * What one service row shows: its category, its consent, and its switch, which an essential
 * service shows disabled.
 */
data class ServiceViewData(
    val categorySlug: String,
    val consent: SelteNiaServiceConsent,
    val disabled: Boolean,
    val settings: SelteNiaSwitchSettingsUI,
)
