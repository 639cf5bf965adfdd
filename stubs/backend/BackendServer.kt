// Stand-in for the app's backend, which can't be had: one local HTTP server answers for the four
// bases HOST, GATEWAY, MSS and NEWS of notes/endpoints.txt (their paths don't collide), serving the
// endpoints the app calls from plain data files and from the state the requests build up.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

class BackendServer private constructor(private val server: HttpServer) {

    /** What the requests have created so far. */
    val state = BackendState()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    private val routes = mutableListOf<Route>()

    init {
        AuthRoutes(this).register()
        ContentRoutes(this).register()
        UserRoutes(this).register()
        BillingRoutes(this).register()
        FirebaseRoutes(this).register()
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun stop() = server.stop(0)

    /**
     * For tests only (no request path leads here): sets the one-time purchase with this payment
     * transaction uuid or purchase token (and a subscription redeemed from it, a voucher's), or the
     * subscription with this id, as paid. Returns false when there is no such purchase.
     */
    fun markPaid(purchaseId: String): Boolean = synchronized(state) {
        state.purchases.values.firstOrNull { it.transactionUuid == purchaseId || it.purchaseToken == purchaseId }?.let { purchase ->
            purchase.paid = true
            state.subscriptions.values.filter { it.voucher == purchase.transactionUuid }.forEach { it.paid = true; it.paidAt = System.currentTimeMillis() }
            return true
        }
        state.subscriptions[purchaseId.toLongOrNull()]?.let {
            it.paid = true
            it.paidAt = System.currentTimeMillis()
            return true
        }
        false
    }

    /**
     * For tests: appConfiguration values served over those of data/remoteConfig.json, as an edit
     * of the template in the console would (e.g. "inAppLogin" to false for the web login).
     */
    val remoteConfiguration = mutableMapOf<String, Any?>()

    /** The OTP last sent to [msisdn] (the SMS the stand-in doesn't send), or null. */
    fun otpFor(msisdn: String): String? = synchronized(state) { state.otps[msisdn]?.code }

    /**
     * For tests: the access token the web login page would hand back for [msisdn]; POST /userToken
     * exchanges it for a user token.
     */
    fun externalLogin(msisdn: String): String = synchronized(state) {
        ("x" + state.hex(16)).also { state.externalTokens[it] = msisdn }
    }

    internal fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, Regex(pattern), handler)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath.replace(Regex("/{2,}"), "/")
            val method = exchange.requestMethod.uppercase()
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val match = matches.firstOrNull { it.first.method == method }
            if (match == null) {
                if (matches.isEmpty()) Reply.error(404, "No such endpoint: $path") else Reply.error(405, "Method not allowed")
            } else {
                val call = Call(
                    this,
                    method,
                    match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") },
                    parseQuery(exchange.requestURI.rawQuery),
                    exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.firstOrNull().orEmpty() },
                    exchange.requestBody.let {
                        if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it
                    }.readBytes().toString(Charsets.UTF_8),
                )
                synchronized(state) { match.first.handler(call) }
            }
        } catch (e: Unauthorized) {
            Reply.error(401, e.message ?: "Unauthorized")
        } catch (e: Forbidden) {
            Reply.error(403, e.message ?: "Forbidden")
        } catch (e: BadRequest) {
            Reply.error(400, e.message ?: "Bad request")
        } catch (e: RuntimeException) {
            // A body field of the wrong type (Gson's asLong, asJsonObject...)
            Reply.error(400, e.toString())
        }
        // Data files name this server's own address as {baseUrl}.
        val bytes = reply.bytes ?: reply.body.replace("{baseUrl}", baseUrl).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split('=', limit = 2) + "").let { p -> p[0] to p[1] }
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }.groupBy({ it.first }, { it.second })

    internal class Route(val method: String, val pattern: Regex, val handler: (Call) -> Reply)

    companion object {
        internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

        /** Starts a server on 127.0.0.1; port 0 takes any free port. */
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return BackendServer(http).also { http.start() }
        }
    }
}

internal class Unauthorized(message: String) : RuntimeException(message)

internal class Forbidden(message: String) : RuntimeException(message)

internal class BadRequest(message: String) : RuntimeException(message)

/** One request: the path pattern's groups, the query, the headers (lower-case names) and the body. */
internal class Call(
    val server: BackendServer,
    val method: String,
    val groups: List<String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: String,
) {
    val state get() = server.state

    fun param(name: String): String? = query[name]?.firstOrNull()

    fun json(): JsonObject = runCatching { JsonParser.parseString(body).asJsonObject }
        .getOrElse { throw BadRequest("A JSON object body is expected") }

    fun field(name: String): String = json().str(name) ?: throw BadRequest("$name is missing")

    /** The access token sent, checked: an unknown or expired one is refused with 401. */
    fun token(): BackendState.IssuedToken? {
        val bearer = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() }
            ?: return null
        return state.validToken(bearer) ?: throw Unauthorized("The access token is unknown or expired")
    }

    /**
     * Whose favourites and history a request reads: the user of a user token, else (a guest) the
     * client token itself; null without a token.
     */
    fun ownerOrNull(): String? {
        val token = token() ?: return null
        return token.userId ?: headers["authorization"]?.removePrefix("Bearer ")?.trim()
    }

    fun owner(): String = ownerOrNull() ?: throw Unauthorized("An access token is required")

    /**
     * The signed-in user: a request without a valid token is refused with 401, one with a valid
     * client (guest) token with 403.
     */
    fun user(): BackendState.User {
        val token = token() ?: throw Unauthorized("A user token is required")
        val userId = token.userId ?: throw Forbidden("Sign in first")
        return state.users[userId] ?: throw Unauthorized("Unknown user")
    }
}

internal class Reply(
    val status: Int,
    val body: String,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
    /** A binary body, sent as it is instead of [body]. */
    val bytes: ByteArray? = null,
) {
    companion object {
        fun json(value: Any?, status: Int = 200) = Reply(
            status,
            if (value is JsonElement) value.toString() else BackendServer.gson.toJson(value),
        )

        fun raw(text: String, status: Int = 200) = Reply(status, text)

        fun empty(status: Int = 204) = Reply(status, "")

        fun error(status: Int, message: String) = json(mapOf("status" to status, "message" to message), status)
    }
}
