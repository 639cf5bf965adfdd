package app.network

/**
 * Same steps as FavoritesService.requestConfig, using SubscriptionService's baseUrl and
 * projectKey.
 */
class AltRequestHeaderConfigurer(val service: SubscriptionService) : ux.d_2.() -> Unit {
    override fun invoke(builder: ux.d_2) {
        g1.h_2.e(builder, service.baseUrl)
        val json = xx.e_2.a_2.a
        ay.h_2.b(builder, json)
        b1.f_2.h(builder, json)
        ay.h_2.z(builder, "X-Tenant-ID", service.projectDetails.projectKey)
    }
}
