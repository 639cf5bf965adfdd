/*
 * Reads app settings from a Structure tree and turns parts of it into app objects. Flags and the
 * feature configuration come through PageUtils.getConfigValue by key and group. Popups and items
 * are found by walking substructures by name or title. toPopupItem builds its Coil image request
 * during composition, so it runs only inside a composable.
 */
package app.subscription

import android.content.Context
import androidx.activity.y_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.auth.models.ConfigFeatures
import app.nav.bottom.NavigationItem
import app.pages.UiStructureProperties
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.gson.Gson
import evtetra.artifact.rendering.ui.model.UIStructure
import structure.Structure

/**
 * Checks direct children only and returns the first whose name matches, else null.
 */
fun Structure.findConfigurationItem(name: String): Structure? {
    val iterator = substructures.iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()
        if (element.name == name) {
            return element
        }
    }
    return null
}

fun parseFeatureConfig(structure: Structure?): ConfigFeatures {
    // The features JSON sits under key configurations_features in group features; a missing value
    // yields default ConfigFeatures.
    val configString: String? =
        PageUtils.getConfigValue(structure, "configurations_features", "features", true)
    if (configString == null) {
        return ConfigFeatures()
    }
    try {
        // The parsed object's nine fields are passed into a fresh ConfigFeatures.
        val configFeatures: ConfigFeatures =
            Gson().fromJson(configString, ConfigFeatures::class.java)
        val deviceLimitation = configFeatures.deviceLimitation
        val dateFormat = configFeatures.dateFormat
        val isExternalSubscriptionEnabled = configFeatures.isExternalSubscriptionEnabled
        val externalSubscriptionRedirection = configFeatures.externalSubscriptionRedirection
        val redirectionUrl = configFeatures.redirectionUrl
        val loginOptions = configFeatures.loginOptions
        val paymentOptions = configFeatures.paymentOptions
        val mappedLoginOptions = configFeatures.mappedLoginOptions
        val mappedPaymentOptions = configFeatures.mappedPaymentOptions
        return ConfigFeatures(
            deviceLimitation, dateFormat, isExternalSubscriptionEnabled,
            externalSubscriptionRedirection, redirectionUrl,
            loginOptions, paymentOptions, mappedLoginOptions, mappedPaymentOptions
        )
    } catch (e: Exception) {
        // Malformed configuration falls back to the defaults.
        return ConfigFeatures()
    }
}

fun UIStructure.getImageUrl(): String? {
    // An absent imageUrl key gives null; a present one is read with getAsString.
    val jsonElement = data.get("imageUrl")
    return if (jsonElement != null) jsonElement.getAsString() else null
}

@JvmName("imageUrlOf")
fun getImageUrl(structure: UIStructure) = structure.getImageUrl()

/**
 * Searches in two steps: first the child named configurations_popups, then its first child whose
 * data title is redirectSubscriptionPopup. A null structure, no container or no match yields null.
 */
fun findRedirectSubscriptionPopup(structure: Structure?): Structure? {
    var result: Structure? = null
    if (structure != null) {
        for (substructure in structure.substructures) {
            if (substructure.name == "configurations_popups") {
                result = substructure
                break
            }
        }
    }

    if (result != null) {
        val substructures = result.substructures

        for (popup in substructures) {
            if (popup.data["title"] == "redirectSubscriptionPopup") {
                return popup
            }
        }
    }

    return null
}

fun isExternalSubscriptionFlowEnabled(
    structure: Structure?,
    context: Context
): Boolean {
    // Each flag counts as true only when its text reads true, ignoring case. The result needs
    // enabled plus either the forced flag or the device preference: enabled with only the
    // preference gives true, forced without enabled gives false.
    val enabled = PageUtils.getConfigValue(
        structure,
        "enableExternalSubscriptionFlow",
        "ExternalSubscription",
        false
    ).toBoolean()
    val forced = PageUtils.getConfigValue(
        structure,
        "forceExternalSubscriptionFlow",
        "ExternalSubscription",
        false
    ).toBoolean()
    val isForceExternalEnabled = PageUtils.isExternalSubscriptionPreferred(context)
    return (enabled && forced) || (enabled && isForceExternalEnabled)
}

fun isExternalSubscriptionV2Enabled(structure: Structure?): Boolean {
    val enabled = PageUtils.getConfigValue(
        structure,
        "externalSubscriptionV2",
        "ExternalSubscription",
        false
    ).toBoolean()
    return enabled
}

fun Structure.getCustomProperties(): Map<*, *> {
    // customProperties must be present and be a Map, or the cast throws.
    val customProperties = data.get("customProperties")
    return customProperties as Map<*, *>
}

@Composable
fun Structure.toPopupItem(): NavigationItem {
    val context = LocalContext.current
    val builder = ImageRequest.Builder(context)
    // Requests the image with "png" passed to the URL builder and a 100 ms crossfade;
    // rememberAsyncImagePainter keeps the painter across recompositions, and only its request is
    // used.
    val imageUrl = data.get("imageUrl").toString()
    builder.data(y_2.buildImageUrl(imageUrl, 0, 0, null, "png", 0))
    builder.crossfade(100)
    val imageRequest = rememberAsyncImagePainter(builder.build()).request
    // A numeric id such as "7" becomes 7 and a missing one becomes 0, while non-numeric text
    // throws. A missing route or title reads as the text null.
    val id = getCustomProperties().get("id")?.toString()?.toInt() ?: 0
    val route = getCustomProperties().get("route").toString()
    val title = data.get("title").toString()
    return NavigationItem(id, route, imageRequest, title)
}
