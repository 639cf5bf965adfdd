/*
 * Declares what a service container exposes: some services as concrete types, others as Lazy
 * holders of unknown element type, plus the initialize and reset lifecycle calls.
 */
package app.core

import app.cookie.info.CookieInformationSource
import defaultsreader.DefaultsReader
import dispatch.Dispatcher
import exporting.SettingsExporter
import app.json.JsonParser2
import logger.Logger2
import tracking.TrackingService
import userstore.UserStore

/**
 * Reading value on a Lazy<*> member yields Any?, so callers must cast it before using it.
 */
internal interface ServiceLocator {
    fun initialize()
    val settingsRefresher: Lazy<*>
    val defaultsReader: DefaultsReader
    val cache: Lazy<*>
    val networkMonitor: Lazy<*>
    fun reset()
    val trackingService: TrackingService
    val logger: Logger2
    val scheduler: Lazy<*>
    val userStore: UserStore
    val repository: Lazy<*>
    val registry: Lazy<*>
    val consentStore: Lazy<*>
    val communicator: Lazy<*>
    val validator: Lazy<*>
    val securityProvider: CookieInformationSource
    val exporter: SettingsExporter
    val dispatcher: Dispatcher
    val clock: Lazy<*>
    val parser: JsonParser2
    val downloader: Lazy<*>
    val eventQueue: Lazy<*>
}
