/*
 * Bundles settings, their services and a servicesCount that nothing here ties to the list's size.
 */
package usercentrics.model

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

data class NewSettingsData(val data: UsercentricsSettings, val services: List<UsercentricsService>, val servicesCount: Int) {
}
