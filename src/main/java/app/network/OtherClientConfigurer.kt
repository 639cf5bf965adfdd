package app.network

/**
 * Same two steps as AltClientConfigurer, read from service.client instead.
 */
class OtherClientConfigurer(val service: TranslationService) : ix.b_2.() -> Unit {
    override fun invoke(config: ix.b_2) {
        service.client.clientConfig.configure(config)
        service.client.authConfig.configure(config)
    }
}
