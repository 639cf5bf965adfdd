package settings

import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings

/** The loaded settings together with the services (non-TCF vendors) they list. */
class ExtendedSettings(val data: UsercentricsSettings, val services: List<UsercentricsService>) {
    val serviceCount: Int get() = services.size

    /** The settings themselves, as the settings loader names them. */
    val settings: UsercentricsSettings get() = data
}
