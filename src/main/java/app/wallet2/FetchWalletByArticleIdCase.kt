/*
 * Looks up one wallet item by article id and content type as a cold flow that emits a single
 * value. When a device repository is given, each collection first checks device registration; a
 * null result throws DeviceFailure before the repository is queried.
 */
package app.wallet2

import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.wallet.UserWalletRepository
import kotlinx.coroutines.flow.flow

class FetchWalletByArticleIdCase(
    private val repository: UserWalletRepository,
    dispatcher: DeviceControlRepository?
) {
    private val localSource: DeviceControlRepository? = dispatcher

    /** The wallet item of the article, under the names its callers use. */
    fun walletFlow(articleId: String, contentType: String) = invoke(articleId, contentType)

    fun getWalletItem(articleId: String, contentType: String) = invoke(articleId, contentType)

    fun observeProgress(articleId: String, contentType: String) = invoke(articleId, contentType)

    /**
     * All three named methods return this same flow, so a change here applies to each of them.
     */
    operator fun invoke(articleId: String, contentType: String) = flow {
        if (localSource != null) {
            val unregistered = try {
                localSource.checkDeviceRegistered() == null
            } catch (e: DeviceError) {
                // A failed device check does not stop the lookup
                false
            }
            if (unregistered) throw DeviceFailure()
        }
        emit(repository.findItem(articleId, contentType))
    }
}
