/*
 * Builds one SettingsContentMapper at construction from the two callbacks and exposes it, and
 * keeps no other reference to them.
 */
package mapping

import seltenia.SelteNiaStorageInformationButtonInfo

internal class MapperHolder(
    urlLoader: (String) -> Unit,
    storageLoader: (SelteNiaStorageInformationButtonInfo) -> Unit,
) {
    val mapper: SettingsContentMapper = SettingsContentMapper(
        urlLoader = urlLoader,
        storageLoader = storageLoader,
    )
}
