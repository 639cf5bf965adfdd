package consent

/**
 * Whether analytics collection was consented to, read from the "analyticsEnabled" flag.
 */
interface AnalyticsConsent : TrackingPreferences {
    fun isAnalyticsEnabled(): Boolean = readPreferenceFlag(ANALYTICS_ENABLED)

    companion object {
        const val ANALYTICS_ENABLED = "analyticsEnabled"
    }
}
