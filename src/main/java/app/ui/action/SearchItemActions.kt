package app.ui.action

/** A game card's tap that opens the game's details (handled as ArticleDetailAction). */
typealias ArticleClickAction = ArticleDetailAction

/** An online or cloud game's play button (MainActionHandler plays it for ShareArticleAction). */
typealias PlayGameAction = ShareArticleAction
