/*
 * Gson model of a screen route plus its Argument list, which may be null.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing the Gson-mapped class.
 */
@Keep
data class GenericScreen(
	@SerializedName("route") val route: String,
	@SerializedName("arguments") val arguments: List<Argument>?
)
