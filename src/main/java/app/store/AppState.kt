/*
 * Holds app-wide state in a data class whose properties are read-only apart from authDialogData,
 * so updates are made by copying with new values.
 */
package app.store

import app.auth.models.ConfigFeatures
import app.update.VersionUpdate
import co.DeviceSettings
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.DistinctContingent
import structure.Structure

/**
 * appLanguage is the only property without a default, so every construction must supply it;
 * deviceId starts at -1 and startTime at 0.
 */
data class AppState(
    val authIsOpen: Boolean = false,
    val showSignInRequiredDialog: Boolean = false,
    var authDialogData: HashMap<String, Any>? = null,
    val isLoading: Boolean = false,
    val configStructure: Structure? = null,
    val languageChanged: Boolean = false,
    val isAuthenticated: Boolean = false,
    val contingents: List<DistinctContingent> = emptyList(),
    val currentUserSubscription: List<CurrentUserSubscription> = emptyList(),
    val isSubscribed: Boolean = false,
    val appLanguage: String,
    val deviceId: Long = -1L,
    val versionUpdate: VersionUpdate? = null,
    val subscriptionsTypeIds: List<Long> = emptyList(),
    val appInitiationFailed: Boolean = false,
    val configFeatures: ConfigFeatures = ConfigFeatures(),
    val deviceSettings: DeviceSettings? = null,
    val favsContentTypes: List<String> = emptyList(),
    val walletContentTypes: List<String> = emptyList(),
    // When the start-up load began (System.currentTimeMillis)
    val startTime: Long = 0L,
)
