package utils

import android.content.Context

/** Looks up the app's resources by the names the server's structures give them. */
object ResourceUtils {
    /** The id of the drawable named [name] in the app's package; -1 when there is no such drawable. */
    fun getDrawableId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 } ?: -1
}
