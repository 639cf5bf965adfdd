package app.cookies

/** The cookie consent of the consent-SDK path (remote configuration `cookie`), as the splash names it. */
typealias CookieManager = consent.ConsentManager
