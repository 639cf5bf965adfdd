/*
 * Dispatches an event built from publications, skipping it entirely when no current dispatcher is
 * set.
 */
package app.ui.composables

import app.analytics.AppUtils
import app.analytics.ContinuationHelpers

internal suspend fun ShowErrorMessageEffect(publications: String) {
    if (ContinuationHelpers.currentDispatcher != null) {
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().createEvent(publications),
        )
    }
}
