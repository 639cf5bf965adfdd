package app.content

import com.evtetra.business.content.models.MentCategories
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * The name of the string the action button of an online game card shows: "play" when the user
 * holds a games subscription, else "subscribeToGames". Without the subscriptions' categories,
 * any subscription counts.
 */
fun actionLabel(article: ArticleModel, isSubscribed: Boolean, subscriptions: List<Pair<Long, String>>): String {
    val hasGames = if (subscriptions.isEmpty()) isSubscribed
    else subscriptions.any { (_, category) -> category == MentCategories.GAMES.value }
    return if (hasGames) "play" else "subscribeToGames"
}
