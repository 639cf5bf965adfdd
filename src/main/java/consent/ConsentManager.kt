package consent

/**
 * The cookie consent manager the app runs with, built from the remote config's cookie section
 * around the client it names.
 */
class ConsentManager(val consent: UsercentricsConsent)
