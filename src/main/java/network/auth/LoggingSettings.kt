package network.auth

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.Logger

/**
 * Logs every request and response, without headers or bodies.
 */
internal val LoggingSettings: Logging.Config.() -> Unit = {
    level = LogLevel.INFO

    logger = Logger.DEFAULT
}
