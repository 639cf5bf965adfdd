package timer

import billing.BillingService
import consent.SettingsOrchestrator

/**
 * Used as RefreshTimer's action, pushing the current language to BillingService.
 */
class SettingsRefresher(
    private val billingService: BillingService,
    private val settingsOrchestrator: SettingsOrchestrator
) : () -> Unit {
    override fun invoke() {
        val language = settingsOrchestrator.languageFlow()
        val applyLanguage: (String) -> Unit = { billingService.applyLanguage(it) }
        // Apply the language now if one is known, otherwise wait for it
        val value = language.value
        if (value != null) {
            applyLanguage(value)
        } else {
            // Each call made while no language is known adds another observer; none are removed
            // here.
            language.observers.add(applyLanguage)
        }
    }

}
