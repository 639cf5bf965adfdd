package app.articledetails

import android.app.Application
import app.auth.models.ProjectInfo
import app.bridge.RatingBridge
import app.content.mapper.CurrentUserSubscriptionMapper
import app.network.ArticleRatingServiceImpl
import network.auth.ProjectNetworkConfig
import app.di.ServiceLocator
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType

private var sharedRatingRepository: RatingBridge? = null

/** The rating repository the rating submissions share; null until the first one builds it. */
var ServiceLocator.ratingRepository: RatingBridge?
    get() = sharedRatingRepository
    set(value) {
        sharedRatingRepository = value
    }

/** The content type a rating is filed under. */
val Article.subscriptionType: ContentType get() = contentType

/**
 * The shared rating repository ([ratingRepository]), built over the rating service on first use.
 */
fun CurrentUserSubscriptionMapper.getOrCreateRatingBridge(application: Application, config: ProjectInfo): RatingBridge =
    ServiceLocator.ratingRepository
        ?: RatingBridge(ArticleRatingServiceImpl(ProjectNetworkConfig(application, config), config))
            .also { ServiceLocator.ratingRepository = it }
