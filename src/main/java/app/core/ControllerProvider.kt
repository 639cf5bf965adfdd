/*
 * Builds the ConsentController once the locator's session holder is first read. It creates three
 * decision objects that share the locator's logger and the DeviceStorage held in tcf. It then
 * passes them, along with other holder values each cast to the expected type, into the controller.
 * Reading those values builds their providers first, so a holder whose value has another type
 * throws ClassCastException here.
 */
package app.core

import ccpaconfig.CcpaConfig
import consent.SettingsOrchestrator
import consent.state.SettingsStore
import consent2.CcpaDecision
import consent2.GdprDecision
import consent2.TcfDecision
import privacy.CcpaState
import storage.DeviceStorage
import gdprconfig.GdprConfig
import app.consent3.ConsentController
import tcf.TcfFacade
import kotlin.jvm.internal.Lambda

class ControllerProvider(@JvmField val container: ServiceLocator2) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Lazy runs this at most once on success, so each locator gets a single set of these
        // decision objects.
        val deciderFactory = CcpaDecision(
            container.getLogger(),
            container.tcf.value as DeviceStorage,
            container.locale.value as CcpaState
        )

        val tcfDecider = TcfDecision(
            container.getLogger(),
            container.tcf.value as DeviceStorage
        )

        val gdprDecider = GdprDecision(
            container.getLogger(),
            container.tcf.value as DeviceStorage
        )

        // Arguments are positional and must match ConsentController's constructor order;
        // getLogger() supplies both the second and last logger-typed slots.
        return ConsentController(
            container.getTrackingService(),
            container.tcf.value as DeviceStorage,
            container.analytics.value as SettingsStore,
            container.gdpr.value as GdprConfig,
            container.scheduler.value as TcfFacade,
            deciderFactory,
            tcfDecider,
            gdprDecider,
            container.logger.value as SettingsOrchestrator,
            container.ccpa.value as CcpaConfig,
            container.getLogger()
        )
    }
}
