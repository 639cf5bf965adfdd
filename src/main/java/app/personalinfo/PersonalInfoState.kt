/*
 * Screen state; defaults mean not loading, with a default-constructed UserProfileData.
 */
package app.personalinfo

import userdata.model.UserProfileData

data class PersonalInfoState(
  val isLoading: Boolean = false,
  val userProfileData: UserProfileData = UserProfileData(),
)
