/*
 * Creates the billing service from the container's dispatcher, device storage and billing API when
 * invoked.
 */
package app.core

import billing.BillingServiceImpl
import kotlin.jvm.internal.Lambda

internal class BillingServiceProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = BillingServiceImpl(container.dispatcher, container.deviceStorage.value, container.billingApi.value)
}
