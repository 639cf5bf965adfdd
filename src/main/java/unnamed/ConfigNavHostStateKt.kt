/*
 * Reads a structure id from an argument list and builds ConfigNavHostState from a structure's
 * navhost configuration; Java callers see these functions in ConfigNavHostStateKt.
 */
@file:JvmName("ConfigNavHostStateKt")

package unnamed

import androidx.annotation.Keep
import app.subscription.findConfigurationItem
import app.subscription.getCustomProperties
import com.google.gson.Gson
import structure.Structure

@Keep
fun List<Argument>.fetchStructureId(): String? {
    // The first argument with this exact name wins; the result is null when no argument matches.
    return find { it.name == "strucutreId" }?.defaultValue
}

@Keep
fun getConfigNavHostState (structure : Structure?) : ConfigNavHostState {
    val navState = structure?.findConfigurationItem("configurations_navhost")?.substructures?.firstOrNull()

    // The config custom property is turned into text with toString and parsed as
    // ConfigNavHostState JSON.
    return Gson().fromJson(
        navState?.getCustomProperties()?.get("config")
            .toString(), ConfigNavHostState::class.java
    )

}
