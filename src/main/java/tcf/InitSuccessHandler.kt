package tcf

import callbacks.InitCallback
import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF

/**
 * Runs once the vendor list is loaded for initialize: the vendors stored with the TC string of
 * settingsId become the controller's stored vendors, then the caller is told.
 */
internal class InitSuccessHandler(
    private val controller: TcfController,
    private val settingsId: String,
    private val storedTcf: StorageTCF,
    private val callback: InitCallback?
) : () -> Unit {
    override fun invoke() {
        controller.getSettings()?.let { controller.storeVendors(it, storedTcf.b) }
        callback?.onInitialized()
    }
}
