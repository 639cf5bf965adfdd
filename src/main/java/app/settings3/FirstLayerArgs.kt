/*
 * Bundles the config, data-processing section and host app info into one argument object.
 */
package app.settings3

import seltenia.AppInstanceInfo
import seltenia.SelteNiaConfig
import seltenia.SelteNiaDataProcessingSection

class FirstLayerArgs(
    val config: SelteNiaConfig,
    val callbacks: SelteNiaDataProcessingSection,
    val host: AppInstanceInfo,
)
