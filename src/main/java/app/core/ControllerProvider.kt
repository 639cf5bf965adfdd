package app.core

import ccpaconfig.CcpaConfig
import consent.SettingsOrchestrator
import consent.state.SettingsStore
import consent2.CcpaDecision
import consent2.GdprDecision
import consent2.TcfDecision
import ccpastate.CcpaState
import devicestorage.DeviceStorage
import gdprconfig.GdprConfig
import app.consent3.ConsentController
import tcf.TcfFacade
import tz.a_2
import uz.m_2

class ControllerProvider(@JvmField val container: ServiceLocator2) : m_2(0), a_2<Any> {

    /**
     * The controller and all three deciders share the DeviceStorage from container.tcf; only
     * CcpaDecision also takes the CcpaState from container.locale.
     */
    override fun w(): Any {
        val deciderFactory = CcpaDecision(
            container.getLogger(),
            container.tcf.getValue() as DeviceStorage,
            container.locale.getValue() as CcpaState
        )

        val tcfDecider = TcfDecision(
            container.getLogger(),
            container.tcf.getValue() as DeviceStorage
        )

        val gdprDecider = GdprDecision(
            container.getLogger(),
            container.tcf.getValue() as DeviceStorage
        )

        // The logger holder yields a SettingsOrchestrator; the Logger2 comes from getLogger().
        // Each cast throws ClassCastException if a holder yields another type.
        return ConsentController(
            container.getTrackingService(),
            container.tcf.getValue() as DeviceStorage,
            container.analytics.getValue() as SettingsStore,
            container.gdpr.getValue() as GdprConfig,
            container.scheduler.getValue() as TcfFacade,
            deciderFactory,
            tcfDecider,
            gdprDecider,
            container.logger.getValue() as SettingsOrchestrator,
            container.ccpa.getValue() as CcpaConfig,
            container.getLogger()
        )
    }
}
