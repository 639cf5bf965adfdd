package events

import app.ui.action.ArticleAction
import app.ui.action.OpenStructureAction
import evtetra.artifact.rendering.ui.model.ArticleModel

/** Asks to open the genre page whose structure is [structureJson] (see GenreLinks). */
fun OpenGenreMessage(structureJson: String): OpenStructureAction = OpenStructureAction(structureJson)

/** Asks to share [article]. */
fun ShareMessage(article: ArticleModel): ArticleAction = ArticleAction(null, article)
