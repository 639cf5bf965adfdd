/*
 * Keeps one SettingsState in memory, starting from a default-constructed one, and replaces it
 * through setState or when the settings loader reports a successful load. The boolean and list
 * accessors read the current state on each call, so they reflect whatever was stored last.
 */
package consent.state

import consent.LoadListener
import seltenia.SettingsState
import settings2.SettingsLoader
import settings2.SettingsLoaderFacade

internal class DefaultSettingsStore(
    settingsFacade: SettingsLoaderFacade,
    generatorIds: IdGenerator
) : SettingsStore {

    private val settingsService: SettingsLoader = settingsFacade
    private val idGenerator = generatorIds

    private var state: SettingsState = SettingsState()

    override fun getState(): SettingsState = state
    override fun setState(state: SettingsState) { this.state = state }

    override fun loadSettings(
        settingsId: String,
        jsonFileVersion: String,
        jsonFileLanguage: String,
        fallbackLanguage: String?,
        loadListener: LoadListener,
        onError: (Any?) -> Unit
    ) {
        // When no fallback language is given, the requested language is passed as the fallback
        // too.
        settingsService.load(
            settingsId,
            jsonFileVersion,
            jsonFileLanguage,
            fallbackLanguage ?: jsonFileLanguage,
            { updatedSettingsState ->
                this.state = updatedSettingsState.copy()
                // The listener runs only after the copied state is stored, so it reads the new
                // values; on failure onError is called and this store leaves the state as it was.
                loadListener()
            },
            onError
        )
    }

    override fun isTcfEnabled(): Boolean = state.tcfSettings?.enabled ?: false
    override fun isUsercentricsEnabled(): Boolean = state.usercentricsEnabled
    override fun isCcpaEnabled(): Boolean = state.ccpaSettings?.h ?: false
    override fun getCcpaDoNotSell(): Boolean? = state.ccpaSettings?.l
    override fun getTcfVendorIds(): List<Int> = state.tcfSettings?.selectedAdTechProviderIds ?: emptyList()
}
