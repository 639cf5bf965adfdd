package device.detection

import userdata.model.UserProfileData

/**
 * Suspends and returns a non-null profile whether or not deviceIdChanged is set.
 */
interface DeviceDetector {

    // Detects the user's device and returns UserProfileData
    suspend fun detectDevice(deviceIdChanged: Boolean): UserProfileData
}
