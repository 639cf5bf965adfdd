/*
 * Holds the three values the first-layer UI reads together: service settings, customization entry
 * and labels, all set once in the constructor.
 */
package config

import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import seltenia.SelteNiaServiceEntry
import app.settings3.FirstLayerArgs
import usercentrics.model.Alignment

internal class UiSettings {

    val settings: UsercentricsSettings
    val customization: SelteNiaServiceEntry
    val labels: FirstLayerArgs

    constructor(
        settings: UsercentricsSettings,
        customization: SelteNiaServiceEntry,
        labels: FirstLayerArgs
    ) {
        this.settings = settings
        this.customization = customization
        this.labels = labels
    }

    companion object {
        @JvmField
        val defaultPosition = Alignment.LEFT
    }
}
