// Stand-in for the app backend's per-user endpoints (HOST and GATEWAY in notes/endpoints.txt):
// profile, favourites, recently played, ratings, the wallet and the device limitation service.
package backend

import com.google.gson.JsonParser

internal class UserRoutes(private val server: BackendServer) {

    fun register() = with(server) {
        route("GET", "(?:/[^/]+)?/user/profile/?") { call -> Reply.json(profile(call.user())) }
        route("PUT", "(?:/[^/]+)?/user/profile/?") { call ->
            val user = call.user()
            val body = call.json()
            body.str("name")?.let { user.name = it }
            body.str("email")?.let { user.email = it }
            body.get("settings")?.takeIf { it.isJsonObject }?.let { user.settings = it }
            Reply.json(profile(user))
        }

        // Favourites: one list per list name (the app's favourites content types) and owner.
        route("GET", "/([^/]+)/like/?") { call ->
            Reply.json(call.state.favourites["${call.owner()}|${call.groups[0]}"].orEmpty().toList())
        }
        route("POST", "/like/([^/]+)/([^/]+)") { call ->
            if (BackendData.article(call.groups[1]) == null) return@route Reply.error(404, "Unknown article")
            call.state.favourites.getOrPut("${call.owner()}|${call.groups[0]}") { LinkedHashSet() }.add(call.groups[1])
            Reply.empty()
        }
        route("DELETE", "/like/([^/]+)/([^/]+)") { call ->
            call.state.favourites["${call.owner()}|${call.groups[0]}"]?.remove(call.groups[1])
            Reply.empty()
        }

        // Recently played (filled by /playgame and /playsong): the caller's own, by its token; the
        // app sends the play type ("PLAY") before the content id.
        route("DELETE", "/user/history/([^/]+)/([^/]+)") { call ->
            call.state.history[call.owner()]?.remove(call.groups[1])
            Reply.empty()
        }

        // One rating per user and article; a new one replaces the old.
        route("PUT", "/rating/?") { call ->
            val user = call.user()
            val body = call.json()
            val articleId = body.str("articleId") ?: throw BadRequest("articleId is missing")
            val score = body.int("score")?.takeIf { it in 1..5 } ?: throw BadRequest("score must be 1 to 5")
            if (BackendData.article(articleId) == null) return@route Reply.error(404, "Unknown article")
            call.state.ratings[user.userId to articleId] = (body.get("deviceId")?.asLong ?: 0L) to score
            Reply.empty()
        }
        route("GET", "/rating/user/article/([^/]+)") { call ->
            val user = call.user()
            val (deviceId, score) = call.state.ratings[user.userId to call.groups[0]]
                ?: return@route Reply.error(404, "Not rated")
            Reply.json(
                mapOf(
                    "articleId" to call.groups[0].toLongOrNull(),
                    "deviceId" to deviceId,
                    "partnerUserId" to user.userId,
                    "score" to score,
                )
            )
        }

        // The wallet: the articles the user bought and a test marked paid.
        route("GET", "/wallet/userarticles/?") { call ->
            call.user()
            val types = call.query["inclContTypes"]
            val owned = Entitlements.ownedArticles(call).mapNotNull { BackendData.article(it) }
                .filter { types.isNullOrEmpty() || it.str("contentType") in types }
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val limit = call.param("limit")?.toIntOrNull() ?: 10
            val page = owned.drop(offset).take(limit)
            Reply.json(
                mapOf(
                    "walletIds" to page.map { article ->
                        val members = article.getAsJsonArray("members")?.map { it.asString.toLong() }
                        mapOf(
                            "id" to article.str("id")?.toLongOrNull(),
                            "contentType" to article.str("contentType"),
                            "isCollection" to (members != null),
                            "collectionArticles" to members,
                        )
                    },
                    // The page's range and the total, "start-end/total" (end exclusive: the next page's offset)
                    "x-result-count" to "$offset-${offset + page.size}/${owned.size}",
                )
            )
        }
        route("GET", "/([^/]+)/wallet/walletarticle/article/?") { call ->
            call.user()
            val walletId = Entitlements.walletId(call, call.groups[0]) ?: return@route Reply.error(404, "Not in the wallet")
            val article = BackendData.article(call.groups[0])!!.deepCopy().apply { remove("members") }
            Reply.json(mapOf("id" to walletId, "article" to article))
        }

        // Device limitation (GATEWAY): the user's registered devices, at most "maxDevices" of
        // data/deviceLimitation.json (whose "registered" lists the devices a number starts with).
        // A device is addressed by its installation uuid; it registers with its detected id.
        route("GET", "/device-limitation-api-v1/api/deviceregistration/?") { call ->
            Reply.json(devices(call, call.user()).map(::device))
        }
        route("GET", "/([^/]+)/device-limitation-api-v1/api/deviceregistration/?") { call ->
            val device = devices(call, call.user()).firstOrNull { it.installationUuid == call.groups[0] }
                ?: return@route Reply.error(404, "Device not registered")
            Reply.json(device(device))
        }
        route("POST", "/([^/]+)/device-limitation-api-v1/api/deviceregistration/?") { call ->
            val list = devices(call, call.user())
            if (list.none { it.installationUuid == call.groups[0] }) {
                val max = BackendData.obj("deviceLimitation.json")?.int("maxDevices") ?: Int.MAX_VALUE
                if (list.size >= max) return@route Reply.error(409, "Device limit of $max reached")
                val deviceId = call.json().get("deviceId")?.asLong ?: throw BadRequest("deviceId is missing")
                val name = call.state.deviceIds.entries.firstOrNull { it.value == deviceId }?.key
                list += BackendState.RegisteredDevice(deviceId, name?.substringBefore(' '), call.groups[0])
            }
            Reply.empty(201)
        }
        route("DELETE", "/([^/]+)/device-limitation-api-v1/api/deviceregistration/?") { call ->
            val removed = devices(call, call.user()).removeAll { it.installationUuid == call.groups[0] }
            if (removed) Reply.empty() else Reply.error(404, "Device not registered")
        }
    }

    private fun devices(call: Call, user: BackendState.User) =
        call.state.registeredDevices.getOrPut(user.userId) {
            BackendData.obj("deviceLimitation.json")?.getAsJsonObject("registered")?.getAsJsonArray(user.msisdn)
                ?.map { it.asJsonObject }.orEmpty()
                .mapTo(mutableListOf()) { BackendState.RegisteredDevice(it.get("deviceId").asLong, it.str("displayName"), it.str("installationUuid")!!) }
        }

    private fun device(d: BackendState.RegisteredDevice) =
        mapOf("deviceId" to d.deviceId, "displayName" to d.displayName, "installationUuid" to d.installationUuid)

    private fun profile(user: BackendState.User) = mapOf(
        "userId" to user.userId,
        "phone" to user.msisdn,
        "name" to user.name,
        "email" to user.email,
        "UUID" to user.uuid,
        "memberSince" to user.memberSince,
        "settings" to (user.settings ?: JsonParser.parseString(DEFAULT_SETTINGS)),
        "nickname" to user.name,
    )

    private companion object {
        const val DEFAULT_SETTINGS = """{"crashReportingOptIn":true,"analyticTrackingOptIn":true,"autoPlayVideos":"always"}"""
    }
}
