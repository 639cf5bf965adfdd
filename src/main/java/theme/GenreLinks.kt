package theme

import app.pages.PageStructures
import com.google.gson.Gson

/** The pages a music genre link opens. */
object GenreLinks {
    /** The structure (as JSON) of the music genre page of [genre], titled [title]. */
    fun forGenre(genre: String, title: String): String =
        Gson().toJson(PageStructures.genreStructureFor(title, "music/$genre", title).third)
}
