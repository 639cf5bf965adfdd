/*
 * Same shape as GenericScreen: a route string plus a nullable Argument list read from JSON.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomeScreen(
	@SerializedName("route") val route: String,
	@SerializedName("arguments") val arguments: List<Argument>?
)
