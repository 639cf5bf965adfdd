package common

import android.content.Context
import ro.orange.games.R

/**
 * The app's own deep-link address ("scheme://host", or "scheme://" without the host), which the
 * backend redirects to after a web flow such as logout.
 */
fun deviceIdentifier(context: Context, withHost: Boolean): String {
    val scheme = context.getString(R.string.deeplink_scheme)
    return if (withHost) "$scheme://${context.getString(R.string.deeplink_host)}" else "$scheme://"
}
