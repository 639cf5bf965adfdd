package app.network

/**
 * Same order as FavoritesService.clientConfig: service.api client config, then auth config.
 */
class AltClientConfigurer(val service: SubscriptionService) : ix.b_2.() -> Unit {
    override fun invoke(config: ix.b_2) {
        service.api.clientConfig.configure(config)
        service.api.authConfig.configure(config)
    }
}
