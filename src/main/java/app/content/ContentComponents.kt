package app.content

import app.device.DeviceError
import app.device.DeviceFailure
import app.device.domain.DeviceControlRepository
import app.network.api.ResourceLoader
import app.remote.models.ContentDeliveryUrlRequest
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.flow.flow

/** Provides the URL for content download or play. */
class ContentComponents(private val articleRepository: ResourceLoader,private val localSource: DeviceControlRepository?) {
  /** Returns a stream with the delivery URL of the given article. */
  fun fetchDeliveryUrl(articleId: String, collectionId: String,channelId:Long,type: ContentType?) =
    flow {
      try {
        if (localSource != null) {
          localSource.checkDeviceRegistered() ?: throw DeviceError()
        }
      } catch (e: DeviceFailure) {
        // A failed device check does not stop the delivery URL request.
      }
    emit(articleRepository.load(request = ContentDeliveryUrlRequest(articleId,collectionId,channelId),type==ContentType.OnlineGame,type?.value))
  }
}
