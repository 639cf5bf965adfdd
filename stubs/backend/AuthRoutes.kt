// Stand-in for the app backend's sign-in endpoints (HOST in notes/endpoints.txt): client and user
// tokens, their refresh, phone + OTP login, the login options, the dynamic login and logout.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

internal class AuthRoutes(private val server: BackendServer) {

    fun register() = with(server) {
        route("GET", "/security/token/client") { call ->
            tokenReply(call.state.issue(BackendState.TokenKind.CLIENT, null))
        }
        // Exchanges the access token a login hands back for a user token: the web login's (see
        // BackendServer.externalLogin; used once) or the user token the OTP verification issued.
        route("POST", "/userToken") { call ->
            val login = call.field("accessToken")
            val userId = call.state.externalTokens.remove(login)?.let { call.state.userFor(it).userId }
                ?: call.state.validToken(login)?.takeIf { it.kind == BackendState.TokenKind.USER }?.userId
                ?: throw Unauthorized("Unknown login token")
            tokenReply(call.state.issue(BackendState.TokenKind.USER, userId))
        }
        // A refresh token is used once: the new pair replaces it.
        route("POST", "/security/token/refresh") { call ->
            val userId = call.state.refreshTokens.remove(call.field("refreshToken"))
                ?: throw Unauthorized("Unknown refresh token")
            tokenReply(call.state.issue(BackendState.TokenKind.USER, userId))
        }
        route("POST", "/sendOTP") { call ->
            val msisdn = call.field("msisdn").filter { it.isDigit() || it == '+' }
            if (msisdn.count { it.isDigit() } < 6) throw BadRequest("Invalid msisdn")
            val otp = BackendState.Otp(call.state.uuid(), call.state.otpCode())
            call.state.otps[msisdn] = otp
            Reply.json(mapOf("otpTrxId" to otp.trxId))
        }
        // The OTP must match the last one sent to that number under the same transaction; it is
        // used once.
        route("POST", "/verifyOTP") { call ->
            val body = call.json()
            val msisdn = body.str("msisdn").orEmpty().filter { it.isDigit() || it == '+' }
            val sent = call.state.otps[msisdn]
            if (sent == null || sent.trxId != body.str("otpTrxId") || sent.code != body.str("otp")) {
                // The dialog shows the body's error (through its translations)
                return@route Reply.json(mapOf("status" to 401, "error" to "The code is wrong.", "message" to "Wrong OTP"), 401)
            }
            call.state.otps.remove(msisdn)
            tokenReply(call.state.issue(BackendState.TokenKind.USER, call.state.userFor(msisdn).userId))
        }
        // The login options of data/loginOptions.json; a web option's redirectionUrl may hold
        // {redirectUrl} and {lang}, filled from the request (URL-encoded).
        route("POST", "(?:/[^/]+)*/partner/login/?") { call ->
            val body = call.json()
            val options = BackendData.array("loginOptions.json").map { it.asJsonObject.deepCopy() }
            options.forEach { option ->
                option.str("redirectionUrl")?.let { url ->
                    option.addProperty(
                        "redirectionUrl",
                        url.replace("{redirectUrl}", java.net.URLEncoder.encode(body.str("redirectUrl").orEmpty(), "UTF-8"))
                            .replace("{lang}", java.net.URLEncoder.encode(body.str("lang").orEmpty(), "UTF-8"))
                    )
                }
            }
            Reply.json(JsonArray().apply { options.forEach(::add) })
        }
        // Carrier activation: the first step asks for the phone number; once it is given the
        // activation stays pending, as the carrier that would confirm it isn't there.
        route("POST", "/login/api") { call ->
            val body = call.json()
            val fields = body.getAsJsonObject("body") ?: JsonObject()
            val msisdn = fields.str("msisdn")
            if (msisdn.isNullOrBlank()) {
                Reply.json(
                    mapOf(
                        "nextApiFlowStep" to mapOf(
                            "stepName" to "msisdn",
                            "step" to 1,
                            "fields" to listOf(
                                mapOf(
                                    "name" to "msisdn",
                                    "required" to true,
                                    "validationMinLength" to 6,
                                    "validationMaxLength" to 15,
                                    "validationRegex" to "^\\+?[0-9]{6,15}$",
                                )
                            ),
                        )
                    )
                )
            } else {
                Reply.json(mapOf("response" to mapOf("state" to "PENDING", "status" to 202, "message" to "Pending")))
            }
        }
        // The web login page (the WebView's sign-in): phone number, then the OTP sent to it; a
        // right code redirects to redirectUrl with ?code= an access token for POST /userToken.
        route("GET", "/login/([^/]+)/?") { call ->
            page(call.groups[0], call.param("redirectUrl").orEmpty(), "otp", "msisdn", "Phone number", null)
        }
        route("POST", "/login/([^/]+)/otp") { call ->
            val form = form(call.body)
            val msisdn = form["msisdn"].orEmpty().filter { it.isDigit() || it == '+' }
            val redirect = form["redirectUrl"].orEmpty()
            if (msisdn.count { it.isDigit() } < 6) {
                return@route page(call.groups[0], redirect, "otp", "msisdn", "Phone number", "Enter a valid phone number.")
            }
            call.state.otps[msisdn] = BackendState.Otp(call.state.uuid(), call.state.otpCode())
            page(call.groups[0], redirect, "verify", "otp", "Code sent by SMS", null, msisdn)
        }
        route("POST", "/login/([^/]+)/verify") { call ->
            val form = form(call.body)
            val msisdn = form["msisdn"].orEmpty()
            val redirect = form["redirectUrl"].orEmpty()
            val sent = call.state.otps[msisdn]
            if (sent == null || sent.code != form["otp"]) {
                return@route page(call.groups[0], redirect, "verify", "otp", "Code sent by SMS", "Wrong code.", msisdn)
            }
            call.state.otps.remove(msisdn)
            val code = server.externalLogin(msisdn)
            val target = redirect + (if ('?' in redirect) "&" else "?") + "code=" + code
            Reply(302, "", "text/plain", mapOf("Location" to target))
        }
        route("POST", "/logout") { call ->
            val user = call.user()
            call.state.revokeUser(user.userId)
            Reply.json(mapOf("url" to call.json().str("redirectUrl")))
        }
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

    private fun page(key: String, redirect: String, step: String, field: String, label: String, error: String?, msisdn: String? = null): Reply {
        fun esc(t: String) = t.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        val html = "<html><body><form method=\"post\" action=\"/login/${esc(key)}/$step\">" +
            (error?.let { "<p>${esc(it)}</p>" } ?: "") +
            "<label>${esc(label)} <input name=\"$field\"/></label>" +
            "<input type=\"hidden\" name=\"redirectUrl\" value=\"${esc(redirect)}\"/>" +
            (msisdn?.let { "<input type=\"hidden\" name=\"msisdn\" value=\"${esc(it)}\"/>" } ?: "") +
            "<button type=\"submit\">Continue</button></form></body></html>"
        return Reply(200, html, "text/html; charset=utf-8")
    }

    private fun tokenReply(pair: Pair<String, String?>) = Reply.json(
        mapOf(
            "accessToken" to pair.first,
            "refreshToken" to pair.second,
            "active" to true,
            "expiresIn" to BackendState.TOKEN_LIFETIME_S,
        )
    )
}
