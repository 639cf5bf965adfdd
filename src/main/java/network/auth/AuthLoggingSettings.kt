package network.auth

import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.Logger

/**
 * Logs a summary line for every request and response of the project client.
 */
internal val AuthLoggingSettings: Logging.Config.() -> Unit = {
    level = LogLevel.INFO

    logger = Logger.DEFAULT
}
