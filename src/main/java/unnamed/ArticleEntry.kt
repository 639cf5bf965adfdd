/*
 * Bundles an optional key, timestamp and article model as a pending message.
 */
package unnamed

import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel

class ArticleEntry(
    val key: String?,
    val timestamp: Long?,
    val article: ArticleModel?
) : PendingMessage
