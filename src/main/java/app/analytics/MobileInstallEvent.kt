/*
 * Builds an install event for an APK installed through the standard installer, dispatches it with
 * the article and returns it. The last argument is the name of the installType constant.
 */
package app.analytics

import callbacks.ArticleEventCallbacks
import event.EventType
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.settings.source.SettingsDtoMapper

class MobileInstallEvent(
    val installType: AnalyticsTracker.AuthResult,
    val article: ArticleModel?
) : () -> Any {

    override fun invoke(): Any {
        val eventWrapper = SettingsDtoMapper.buildEvent(
            EventType.Event,
            "Event Mobile Game",
            "Mobile Game APK install with Android standard installer",
            "Android Installer",
            installType.name
        )
        ArticleEventCallbacks.dispatch(article, eventWrapper)
        return eventWrapper
    }
}
