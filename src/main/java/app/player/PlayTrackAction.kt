package app.player

/** Playing one track (a search result): ResumeArticleAction, which MainActionHandler plays. */
typealias PlayTrackAction = app.ui.content.ResumeArticleAction
