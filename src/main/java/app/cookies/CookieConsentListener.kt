package app.cookies

/**
 * Hears the choice the user makes in the cookie consent (consent-SDK path).
 */
interface CookieConsentListener {
    fun onRejectAll()

    fun onAcceptAll()

    /** Service by service: each consent key with whether it was granted. */
    fun onCustomConsent(consents: LinkedHashMap<String, Boolean>)

    fun onDismiss()
}
