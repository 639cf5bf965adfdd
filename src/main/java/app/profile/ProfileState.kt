package app.profile

import app.state.AuthState
import structure.Structure
import userdata.model.UserProfileData

/**
 * isLoading starts true and structure null, so the default state means content is not loaded yet.
 */
data class ProfileState(
    val appLanguageText: String = "English (EN)",
    val availableLanguagesCount: Int = 0,
    val isSubscribed: Boolean = false,
    val isLoading: Boolean = true,
    val structure: Structure? = null,
    val userProfileData: UserProfileData = UserProfileData(),
    // What a signed-in user's profile holds beyond the page; logout clears them.
    val subscriptionStatus: String? = null,
    val subscriptionSettings: Map<String, String>? = null,
    val userAttributes: Set<String> = emptySet(),
    val titleLanguages: List<String> = emptyList(),
    val authState: AuthState = AuthState.UNDEFINED,
) {
    /** The user the page was loaded for, to tell when the session's user changed. */
    val userId: String? get() = userProfileData.userId

    /** How many attributes the user has; none counts as 1, as the page counts a session's. */
    val attributeCount: Int get() = userAttributes.size.coerceAtLeast(1)
}
