package app.content

import app.cache.DefaultDeviceControlRepository
import app.device.domain.DeviceControlRepository
import app.network.api.ResourceLoader
import app.repository.ArticleBridge

/**
 * Holds the bridge and device repository under their interface types, so callers see only
 * ResourceLoader and DeviceControlRepository.
 */
class ContentComponents(
    articleBridge: ArticleBridge,
    deviceRepository: DefaultDeviceControlRepository
) {
    val articleRepository: ResourceLoader = articleBridge
    val localSource: DeviceControlRepository = deviceRepository
}
