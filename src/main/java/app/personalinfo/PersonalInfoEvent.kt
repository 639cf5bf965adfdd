/*
 * Screen inputs: update profile data from a DeviceQuery, reload, show an error message, or clear.
 */
package app.personalinfo

import userdata.model.DeviceQuery

sealed class PersonalInfoEvent {
  data class UpdateUserProfileData(val updateUserDataRequest: DeviceQuery): PersonalInfoEvent()
  object Reload: PersonalInfoEvent()
  data class ShowErrorSnackBar(val message: String): PersonalInfoEvent()
  object Clear: PersonalInfoEvent()
}
