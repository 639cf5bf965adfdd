package app.network

import app.profile.api.ProfileApi
import base.BaseService
import kotlinx.serialization.json.JsonArray
import app.auth.models.ProjectInfo
import network.auth.NetworkConfigSource
import network.auth.ProjectNetworkConfig
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Each call builds its own client from clientConfig and closes it when the call ends, so no client
 * outlives a request.
 */
class FavoritesService(
    projectNetworkConfig: ProjectNetworkConfig,
    val projectDetails: ProjectInfo,
) : BaseService(), ProfileApi {

    val apiClients: NetworkConfigSource = projectNetworkConfig
    val baseUrl = projectDetails.host

    /**
     * Runs on every new client, always client config first, then auth config.
     */
    val clientConfig: ix.b_2.() -> Unit = {
        apiClients.clientConfig.configure(this)
        apiClients.authConfig.configure(this)
    }

    /**
     * Shared by all three calls; X-Tenant-ID always carries projectDetails.projectKey.
     */
    val requestConfig: ux.d_2.() -> Unit = {
        g1.h_2.e(this, baseUrl)
        val json = xx.e_2.a_2.a
        ay.h_2.b(this, json)
        b1.f_2.h(this, json)
        ay.h_2.z(this, "X-Tenant-ID", projectDetails.projectKey)
    }

    override suspend fun removeFromFavorites(itemId: String, profileId: String) {
        // use closes the client when the block ends, also when the request throws.
        ix.f_2.a(clientConfig).use { client ->
            val builder = ux.d_2()
            // Set before requestConfig, so it comes ahead of the shared setup on every call.
            ay.h_2.z(builder, "x-distribution-channel", "app")
            requestConfig(builder)
            g1.h_2.b(builder, "/like/${profileId}/${itemId}")
            // Same path as addToFavorites; only the value passed to c differs.
            builder.c(xx.t_2.e)

            val statement = vx.f_2(builder, client)
            // The statement or its response are handed back as they are; any other type is read from the body
            // and the response is released afterwards.
            val resultClass: KClass<*> = Unit::class
            // resultClass is fixed to Unit::class, so only the else branch can run.
            when (resultClass) {
                vx.f_2::class -> statement as Unit
                vx.c_2::class -> statement.b() as Unit
                else -> {
                    val response = statement.d()
                    try {
                        val type = typeOf<Unit>()
                        response.b().f(fy.b_2(type.javaType, Unit::class, type)) as Unit
                    } finally {
                        // In finally so the response is released even when reading the body fails.
                        a0.m_2.m(response)
                    }
                }
            }
        }
    }

    override suspend fun fetchFavorites(profileId: String): List<String?> {
        val favorites = ix.f_2.a(clientConfig).use { client ->
            val builder = ux.d_2()
            ay.h_2.z(builder, "x-distribution-channel", "app")
            requestConfig(builder)
            g1.h_2.b(builder, "${profileId}/like/")
            builder.c(xx.t_2.b)

            val statement = vx.f_2(builder, client)
            // The statement or its response are handed back as they are; any other type is read from the body
            // and the response is released afterwards.
            val resultClass: KClass<*> = JsonArray::class
            // resultClass is JsonArray::class, so here too only the else branch can run.
            when (resultClass) {
                vx.f_2::class -> statement as JsonArray
                vx.c_2::class -> statement.b() as JsonArray
                else -> {
                    val response = statement.d()
                    try {
                        val type = typeOf<JsonArray>()
                        response.b().f(fy.b_2(type.javaType, JsonArray::class, type)) as JsonArray
                    } finally {
                        a0.m_2.m(response)
                    }
                }
            }
        }
        // One entry per array element, in array order; an empty array gives an empty list.
        return favorites.map { androidx.activity.a0_2.q(it).d() }
    }

    override suspend fun addToFavorites(itemId: String, profileId: String) {
        ix.f_2.a(clientConfig).use { client ->
            val builder = ux.d_2()
            ay.h_2.z(builder, "x-distribution-channel", "app")
            requestConfig(builder)
            g1.h_2.b(builder, "/like/${profileId}/${itemId}")
            builder.c(xx.t_2.c)

            val statement = vx.f_2(builder, client)
            // The statement or its response are handed back as they are; any other type is read from the body
            // and the response is released afterwards.
            val resultClass: KClass<*> = Unit::class
            when (resultClass) {
                vx.f_2::class -> statement as Unit
                vx.c_2::class -> statement.b() as Unit
                else -> {
                    val response = statement.d()
                    try {
                        val type = typeOf<Unit>()
                        response.b().f(fy.b_2(type.javaType, Unit::class, type)) as Unit
                    } finally {
                        a0.m_2.m(response)
                    }
                }
            }
        }
    }
}
