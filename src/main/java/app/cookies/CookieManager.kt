package app.cookies

/**
 * The cookie consent of the consent-SDK path (remote configuration `cookie`): [openSettings]
 * opens the SDK's consent settings, which report the choice to the listener they are given.
 */
class CookieManager(openSettings: (CookieConsentListener) -> Unit) {

    val consentManager = ConsentManager(openSettings)

    class ConsentManager(private val openSettings: (CookieConsentListener) -> Unit) {
        private val listeners = LinkedHashSet<CookieConsentListener>()

        /** The listeners that hear every consent choice; adding one twice keeps it once. */
        val consentListeners: Set<CookieConsentListener> get() = listeners

        fun addConsentListener(listener: CookieConsentListener) {
            listeners.add(listener)
        }

        fun showConsentSettings(listener: CookieConsentListener) {
            openSettings(listener)
        }
    }
}
