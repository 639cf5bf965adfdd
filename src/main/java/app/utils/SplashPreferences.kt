package app.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.splash.ConfirmStatus
import app.subscription.findConfigurationItem
import com.evtetra.app.MainApplication
import kotlinx.coroutines.flow.StateFlow
import structure.Structure

/** The current value of [flow], recomposing on every new one. */
@Composable
fun <T> collectState(flow: StateFlow<T>): State<T> = flow.collectAsState()

/** The configuration item called [name] among the children of [structure]. */
fun findNode(structure: Structure, name: String): Structure? = structure.findConfigurationItem(name)

/**
 * The stored data-protection consent (SP "consentStatus") as its raw [ConfirmStatus.value];
 * [ConfirmStatus.INITIAL] while the user has not been asked yet.
 */
fun getConsentStatus(application: MainApplication): String =
    application.preferences.getString("consentStatus", null) ?: ConfirmStatus.INITIAL.value

fun setConsentStatus(application: MainApplication, status: ConfirmStatus) {
    application.preferences.edit().putString("consentStatus", status.value).apply()
}

/** Whether the onboarding is still to be shown: it is shown once (SP "onboardingShown"). */
fun shouldShowOnboarding(application: MainApplication): Boolean =
    !application.preferences.getBoolean("onboardingShown", false)

fun setOnboardingShown(application: MainApplication) {
    application.preferences.edit().putBoolean("onboardingShown", true).apply()
}
