/*
 * One-shot effects for the personal info screen; fetchUserProfileData emits Loaded or Hidden after
 * failures.
 */
package app.personalinfo

sealed class PersonalInfoAction {
  data class ShowErrorSnackBar(val message: String) : PersonalInfoAction()
  object Loading : PersonalInfoAction()
  object Loaded : PersonalInfoAction()
  object Hidden : PersonalInfoAction()
  object Dismissed : PersonalInfoAction()
}
