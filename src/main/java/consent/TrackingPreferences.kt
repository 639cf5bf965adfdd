package consent

/**
 * Stored tracking preferences: the visitor id and the per-purpose flags.
 */
interface TrackingPreferences {
    fun getVisitorId(): String?

    fun readPreferenceFlag(key: String): Boolean

    fun getUuid(): String? = getVisitorId()
}
