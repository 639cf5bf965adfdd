/*
 * Adds one article per invoke: a settings repository is built from the connector's application,
 * session and config, called with the article and flags, and its flow drained.
 */
package app.subscription

import analytics.AppServices as PackedSizeHelpers
import app.di.ServiceLocator
import kotlinx.coroutines.flow.catch

/**
 * Adds a purchased article to the user's wallet.
 * Errors are passed to [handleUserPermissionException].
 */
class AddArticleToWalletJob(
    private val articleId: String,
    private val subscriptionType: String,
    private val isPostPayActive: Boolean,
) {
    suspend operator fun invoke() {
        val repository = ServiceLocator.provideSettingsRepository(
            PackedSizeHelpers.connector.getApplication(),
            PackedSizeHelpers.connector.getSession(),
            PackedSizeHelpers.connector.getConfig(),
        )
        // The empty collect only drives the flow; catch passes upstream errors to
        // handleUserPermissionException with a no-op callback.
        repository(
            articleId = articleId,
            contentType = subscriptionType,
            includeFree = isPostPayActive,
            extra = null,
        ).catch { handleUserPermissionException(it) {} }.collect { }
    }
}
