/*
 * Declares how a SettingsState is built from settings, a service list, legal-basis localization
 * and a language string; each implementation decides how these inputs combine.
 */
package consent.state

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import seltenia.SettingsState

/**
 * Builds a [SettingsState] from SDK settings + services.
 */
internal interface SettingsFactory {
    fun createSettingsState(
        settings: UsercentricsSettings,
        services: List<UsercentricsService>,
        legalBasis: LegalBasisLocalization,
        language: String
    ): SettingsState
}
