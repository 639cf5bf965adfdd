/*
 * Builds the vendor list service from a repository over a vendor list API client, and passes in
 * the GDPR value as well.
 */
package app.core

import kotlin.jvm.internal.Lambda
import app.consent.vendors.VendorListService
import vendorlistapi.VendorListApi
import vendorlistrepository.VendorListRepository

internal class VendorListServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    /**
     * VendorListApi takes the logger, the locale cache and timing, in that order.
     */
    override fun invoke(): Any = VendorListService(VendorListRepository(VendorListApi(container.logger, container.locale_cache.value, container.timing), container.parser, container.logger, container.eventBus.value, container.lazy_defaults.value), container.gdpr.value)
}
