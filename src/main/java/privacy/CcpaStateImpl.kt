package privacy

import storage.KeyValueStorage

/**
 * Keeps the CCPA choice as the IAB US Privacy string ("1YNN": version, notice given, opted out of
 * sale, LSPA covered) in the app's default preferences, where other SDKs read it.
 */
class CcpaStateImpl(private val storage: KeyValueStorage) : CcpaState {

    override fun getCcpaData(): CcpaData {
        val privacyString = storage.getString(KEY, null)
        val optOut = privacyString?.getOrNull(2)
        return CcpaData(if (optOut == 'Y' || optOut == 'N') optOut == 'Y' else null)
    }

    override fun reset() = storage.remove(KEY)

    private companion object {
        const val KEY = "IABUSPrivacy_String"
    }
}
