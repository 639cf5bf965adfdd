/*
 * Assembles the consent flow from user, storage and regulation dependencies, with a new
 * translation loader and countdown waiter on each call.
 */
package app.core

import consentflow.ConsentFlow
import dispatch.CountdownWaiter
import kotlin.jvm.internal.Lambda
import translationloader.TranslationLoader

internal class ConsentFlowProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // The loader pairs the translation service with the same dispatcher that the flow itself
        // receives.
        val translationLoader = TranslationLoader(container.translationService.value, container.dispatcher)
        val countdownWaiter = CountdownWaiter()
        return ConsentFlow(container.logger, container.userStore, container.deviceStorage.value, container.userData.value, container.gdpr.value, container.ccpa.value, translationLoader, container.dispatcher, countdownWaiter)
    }
}
