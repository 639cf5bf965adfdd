/*
 * Builds the mediation service. Six consent adapters are registered under fixed keys, the default
 * adapter is also the one-element fallback list, and an applier with its own consent mapper
 * completes the engine.
 */
package app.core

import android.content.Context
import kotlin.jvm.internal.Lambda
import mediation.MediationService
import mediationadapters.AdapterApplier
import mediationadapters.AdapterConsentMapper
import mediationadapters.AppContextConsentAdapter
import mediationadapters.ApplicationConsentAdapter
import mediationadapters.BasicConsentAdapter
import mediationadapters.ContextConsentAdapter
import mediationadapters.DefaultConsentAdapter
import mediationadapters.LoggingConsentAdapter
import mediationengine.MediationEngine

internal class MediationServiceProvider(private val container: ServiceLocatorImpl, private val appContext: Context?) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val logger = container.logger
        // The same adapter instance is registered by key and in the default list
        val defaultAdapter = DefaultConsentAdapter(logger)
        // The keys are kept exactly as written; the adapters that take appContext get it even when
        // it is null.
        val adapters = mapOf(
            "hpb62D82I" to ContextConsentAdapter(logger, appContext),
            "fHczTMzX8" to AppContextConsentAdapter(logger, appContext),
            "9dchbL797" to LoggingConsentAdapter(logger),
            "diWdt4yLB" to defaultAdapter,
            "cE0B0wy4Z" to BasicConsentAdapter(logger),
            "IEbRp3saT" to ApplicationConsentAdapter(logger, appContext),
        )
        val applier = AdapterApplier(logger, AdapterConsentMapper(logger))
        // The engine receives the keyed map, the fallback list and the applier, and the service is
        // given the container logger.
        return MediationService(MediationEngine(adapters, listOf(defaultAdapter), applier), container.logger)
    }
}
