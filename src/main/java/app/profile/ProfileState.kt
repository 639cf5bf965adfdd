package app.profile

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
    val userProfileData: UserProfileData = UserProfileData()
)
