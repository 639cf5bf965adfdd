/*
 * A mutable holder for the device storage, Android context, options and dependency locator, all
 * null until assigned. Its companion keeps one shared container and one factory.
 */
package app.core

import android.content.Context
import app.storage.DeviceStore
import com.usercentrics.sdk.UsercentricsOptions

internal class SdkContainer {
    var deviceStorage: DeviceStore? = null
    var context: Context? = null
    var options: UsercentricsOptions? = null
    var dependencies: ServiceLocator? = null

    companion object {
        var sdkFactory: SdkFactory? = null
        var instance: SdkContainer? = null
    }
}
