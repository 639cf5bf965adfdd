/*
 * Describes a version update record decoded with kotlinx.serialization, in which identifier and
 * the three flags are non-null and every other field may be null. The JsonNames annotations list
 * extra JSON keys that are accepted when decoding, and SerialName fixes the class's serial name.
 */
package versionupdate

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.evtetra.data.versionUpdate.remote.RemoteVersionUpdate")
data class RemoteVersionUpdate(
    @JsonNames("identifier") val identifier: String,
    @JsonNames("name") val name: String?,
    @JsonNames("versionName") val versionName: String?,
    @JsonNames("") val versionCode: Int?,
    @JsonNames("autoUpdate") val autoUpdate: Boolean,
    @JsonNames("forceUpdate") val forceUpdate: Boolean,
    @JsonNames("activated") val activated: Boolean,
    @JsonNames("urlType") val urlType: String?,
    @JsonNames("minOSVersion") val minOSVersion: Int?,
    @JsonNames("maxOSVersion") val maxOSVersion: Int?,
    @JsonNames("url") val url: String?,
    @JsonNames("_id") val id: String?
)
