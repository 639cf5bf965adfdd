package tcf

import listeners.LanguageChangeCallback

/**
 * Runs once the vendor list has its texts in the new language: the cached TCF data holds the old
 * texts, so it is dropped and rebuilt on the next read.
 */
internal class GvlLoadedCallback(
    private val controller: TcfController,
    private val callback: LanguageChangeCallback?
) : () -> Unit {
    override fun invoke() {
        controller.cachedVendors.clear()
        controller.cachedPurposes.clear()
        controller.cachedData = null
        callback?.onLanguageChanged()
    }
}
