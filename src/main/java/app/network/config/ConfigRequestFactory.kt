/*
 * Contract that turns a map of string settings into a ConfigRequest.
 */
package app.network.config

interface ConfigRequestFactory {
    fun fetchConfig(
        acpConfig: Map<String, String>
    ): ConfigRequest
}
