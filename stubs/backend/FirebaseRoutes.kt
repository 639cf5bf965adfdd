// Stand-in for Firebase's servers, which can't be had: the installations call and the remote
// config fetch that the served firebase-installations and firebase-config clients make. The
// remote config template is the data file data/remoteConfig.json (parameter name -> value; an
// object value is sent as its JSON text, as the console stores a JSON parameter).
package backend

import com.google.gson.JsonObject

internal class FirebaseRoutes(private val server: BackendServer) {

    private val installations = mutableMapOf<String, String>()

    fun register() = with(server) {
        // A new installation: its id comes back with a refresh token and an auth token.
        route("POST", "/v1/projects/([^/]+)/installations/?") { call ->
            val fid = call.json().str("fid") ?: call.state.hex(11)
            val refresh = call.state.hex(16).also { installations[it] = fid }
            Reply.json(JsonObject().apply {
                addProperty("name", "projects/${call.groups[0]}/installations/$fid")
                addProperty("fid", fid)
                addProperty("refreshToken", refresh)
                add("authToken", authToken(call))
            })
        }
        route("POST", "/v1/projects/([^/]+)/installations/([^/]+)/authTokens:generate") { call ->
            val refresh = call.headers["authorization"]?.removePrefix("FIS_v2")?.trim()
            if (installations[refresh] != call.groups[1]) throw Unauthorized("Unknown installation")
            Reply.json(authToken(call))
        }
        // The fetch answers the whole template; the client activates it.
        route("POST", "/v1/projects/([^/]+)/namespaces/([^/:]+):fetch") { call ->
            if (call.json().str("appInstanceId") !in installations.values) throw Forbidden("Unknown installation")
            val entries = JsonObject()
            val template = BackendData.obj("remoteConfig.json")
            template?.getAsJsonObject("appConfiguration")?.let { configuration ->
                server.remoteConfiguration.forEach { (key, value) -> configuration.add(key, BackendServer.gson.toJsonTree(value)) }
            }
            template?.entrySet()?.forEach { (name, value) ->
                entries.addProperty(name, if (value.isJsonPrimitive) value.asString else value.toString())
            }
            Reply.json(JsonObject().apply {
                add("entries", entries)
                addProperty("state", "UPDATE")
                addProperty("templateVersion", "1")
            })
        }
    }

    private fun authToken(call: Call) = JsonObject().apply {
        addProperty("token", call.state.hex(24))
        addProperty("expiresIn", "${BackendState.TOKEN_LIFETIME_S}s")
    }
}
