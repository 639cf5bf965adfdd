/*
 * Named, typed argument with a default value, which Gson reads using the listed JSON keys.
 */
package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Argument(
    @SerializedName("defaultValue") val defaultValue: String,
    @SerializedName("isNullable") val isNullable: Boolean,
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String
)
