package consent

/**
 * The cookie consent manager the app runs with, built from the remote config's cookie section
 * around the client it names ([consentManager], which shows the consent layers and reports the
 * user's choice).
 */
class ConsentManager(val consentManager: UsercentricsConsent)
