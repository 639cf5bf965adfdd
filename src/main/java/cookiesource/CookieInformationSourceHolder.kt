package cookiesource

import app.cookie.info.CookieInformationSource

/** The cookie information source the storage-information dialogs use, once the SDK registers one. */
internal object CookieInformationSourceHolder {
    @Volatile
    var source: CookieInformationSource? = null
}
