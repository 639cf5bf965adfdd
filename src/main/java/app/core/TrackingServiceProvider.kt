/*
 * Builds the tracking service from user data, the consent mapper, the user store, device storage,
 * TCF, CCPA and the logger.
 */
package app.core

import kotlin.jvm.internal.Lambda
import tracking.TrackingService

internal class TrackingServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = TrackingService(container.userData.value, container.consentMapper.value, container.userStore, container.deviceStorage.value, container.tcf.value, container.ccpa.value, container.logger)
}
