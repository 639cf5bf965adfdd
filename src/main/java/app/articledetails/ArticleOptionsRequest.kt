package app.articledetails

import app.connector.runWithDispatcher
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import kotlinx.coroutines.Dispatchers
import normero.NormeRoStore
import normero.PrepareArticleContinuation

/**
 * Starts the purchase and delivery flow of the article for the details screen: with [options]
 * null the article's purchase options are fetched first. The flow answers through the store's
 * events (a wallet item id, a delivery URL, login or purchase requests).
 */
internal suspend fun NormeRoStore.fetchArticleOptions(
    articleId: String,
    articleName: String,
    contentType: ContentType,
    options: PaymentOptions?,
) = runWithDispatcher(Dispatchers.IO) { component ->
    PrepareArticleContinuation(this@fetchArticleOptions, contentType, articleId, articleName, null, options)
        .invoke(this, component)
}

/** The name the article's purchase flow is filed under: its title. */
val Article.contentCode: String? get() = title
