// Stand-in for the app backend's billing (HOST and the MSS payment gateway in
// notes/endpoints.txt): subscriptions, one-time purchases, payment options and vouchers. It
// answers unpaid: every purchase, subscription or voucher it takes stays pending (a redeemed
// voucher's subscription too), and only a test's own call (BackendServer.markPaid) sets one paid.
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.temporal.ChronoUnit

internal class BillingRoutes(private val server: BackendServer) {

    fun register() = with(server) {
        route("GET", "/subscription/type/?") { Reply.json(BackendData.array("subscriptionTypes.json")) }

        route("GET", "/subscription/?") { call ->
            val user = call.user()
            val withCancelled = call.param("inclCancelled") == "true"
            val withType = call.param("inclSubscriptionType") == "true"
            Reply.json(
                call.state.subscriptions.values.filter { it.userId == user.userId }
                    .filter { withCancelled || !it.cancelled || it.paid }
                    .sortedByDescending { it.created }
                    .map { subscription(it, withType) }
            )
        }
        // Both the silent and the redirection subscribe post here; the answer carries both shapes:
        // the new subscription's id and the payment options to pay it with. It stays PENDING.
        route("POST", "/subscription/?") { call ->
            val user = call.user()
            val body = call.json()
            val typeId = body.get("subscriptionTypeId")?.asLong ?: throw BadRequest("subscriptionTypeId is missing")
            type(typeId) ?: return@route Reply.error(404, "Unknown subscription type $typeId")
            if (call.state.subscriptions.values.any { it.userId == user.userId && it.typeId == typeId && !it.cancelled }) {
                return@route Reply.error(409, "A subscription of this type exists already")
            }
            val subscription = BackendState.Subscription(call.state.newId(), user.userId, typeId, System.currentTimeMillis())
            call.state.subscriptions[subscription.id] = subscription
            Reply.json(
                mapOf(
                    "paymentStatus" to "PENDING",
                    "subscriptionId" to subscription.id,
                    "options" to BackendData.array("paymentOptions.json"),
                )
            )
        }
        // Cancels: a paid subscription runs to its renewal date tagged for cancellation.
        route("PATCH", "/subscription/([0-9]+)/?") { call ->
            val subscription = own(call, call.groups[0])
            subscription.cancelled = true
            Reply.empty()
        }
        route("PUT", "/subscription/([0-9]+)/partnerMetadata/attributes/?") { call ->
            val subscription = own(call, call.groups[0])
            call.json().getAsJsonArray("value")?.forEachIndexed { i, option ->
                option.takeIf { it.isJsonObject }?.asJsonObject?.str("id")?.let { subscription.attributes["option$i"] = it }
            }
            Reply.empty()
        }
        route("POST", "/partner/getRedirectionUrl/?") { call ->
            val user = call.user()
            val body = call.json()
            val ids = body.getAsJsonArray("subTypeIds")?.map { it.asLong }.orEmpty()
            Reply.json(
                mapOf(
                    "url" to paymentPage("partner", "${body.str("partnerName")}:${ids.joinToString(",")}:${user.userId}", null),
                    "claimed" to false,
                )
            )
        }
        // A payment option: the carrier's (flow API) asks for the PIN first; then, as the card's
        // (flow WEB) at once, the payment page, which takes no payment.
        route("POST", "/subscription/api/any/?") { call ->
            call.user()
            val body = call.json()
            val option = BackendData.array("paymentOptions.json").map { it.asJsonObject }
                .firstOrNull { it.str("identifier") == body.str("paymentOptionUUID") }
                ?: return@route Reply.error(404, "Unknown payment option")
            if (option.str("flow") == "API" && body.getAsJsonObject("body")?.str("pin").isNullOrEmpty()) {
                return@route Reply.json(
                    mapOf("nextApiFlowStep" to mapOf("stepName" to "pin", "step" to 1, "fields" to listOf(mapOf("name" to "pin", "required" to true))))
                )
            }
            Reply.json(pendingMss(option.str("identifier"), body.str("redirectionUrl"), 302))
        }
        // MSS payment gateway, told apart by its path prefix: /mss-payment-service-v1/api/{endpoint}/subscription/.
        route("POST", "/mss-payment-service-v1/api/(.+)/subscription/?") { call ->
            call.owner()
            val body = call.json()
            Reply.json(pendingMss(body.str("paymentOptionUUID"), null, 202))
        }

        // One-time purchase: a pending purchase with its token and an SMS code; the code check
        // answers a wrong code with 400, and a right one with 428 (the payment is pending) until a
        // test marked the purchase paid.
        route("GET", "/purchase/ArticleOneTimePurchase/?") { call ->
            val user = call.user()
            val articleId = call.param("articleId") ?: throw BadRequest("articleId is missing")
            val article = BackendData.article(articleId) ?: return@route Reply.error(404, "Unknown article")
            if (Entitlements.free(article)) return@route Reply.error(409, "The article is free")
            val purchase = BackendState.Purchase(call.state.uuid(), call.state.hex(16), user.userId, articleId, call.state.newId())
            call.state.purchases[purchase.transactionUuid] = purchase
            // The purchase code, sent by SMS as the login's is
            call.state.otps[user.msisdn] = BackendState.Otp(purchase.transactionUuid, call.state.otpCode())
            Reply.json(
                mapOf(
                    "purchaseToken" to purchase.purchaseToken,
                    "skipPinVerification" to false,
                    "paymentTransactionUuid" to purchase.transactionUuid,
                )
            )
        }
        route("POST", "/purchase/VerifyOneTimePurchasePin/?") { call ->
            val user = call.user()
            val body = call.json()
            val purchase = call.state.purchases[body.str("paymentTransactionUuid")]
                ?.takeIf { it.userId == user.userId && it.purchaseToken == body.str("purchaseToken") }
                ?: return@route Reply.error(404, "Unknown purchase")
            if (call.state.otps[user.msisdn]?.takeIf { it.trxId == purchase.transactionUuid }?.code != body.str("pin")) {
                Reply.error(400, "Wrong code")
            } else if (purchase.paid) Reply.json(mapOf("status" to 200, "message" to "SUCCESS"))
            else paymentPending()
        }
        // An article's options: what a user may have gets its delivery ("data"; a signed-in user
        // takes a free article into the wallet so), else the purchases; a user who holds a
        // subscription (paid or not) is offered the upgrade to a type that includes the article, or
        // the credits of a type whose contingents cover its content type.
        route("GET", "/([^/]+)/purchase/ArticlePurchaseOptions/?") { call ->
            val article = BackendData.article(call.groups[0]) ?: return@route Reply.error(404, "Unknown article")
            val entitled = Entitlements.entitled(call, article)
            if (entitled && Entitlements.free(article)) Entitlements.take(call, call.groups[0])
            val walletId = Entitlements.walletId(call, call.groups[0])
            val types = article.getAsJsonArray("subscriptionTypeIds")?.mapNotNull { type(it.asLong) }.orEmpty()
            val held = call.token()?.userId?.let { id -> call.state.subscriptions.values.filter { it.userId == id && !it.cancelled } }.orEmpty()
            val credits = if (entitled) emptyList() else held.filter { sub ->
                type(sub.typeId)?.getAsJsonArray("contingents")?.any { c -> c.asJsonObject.getAsJsonArray("contentTypes")?.any { it.asString == article.str("contentType") } == true } == true
            }
            val upgrades = if (entitled || credits.isNotEmpty()) emptyList() else held.flatMap { sub ->
                types.filter { it.get("id").asLong != sub.typeId }.map { mapOf("toSubscriptionType" to it.get("id").asLong, "fromSubscriptionId" to sub.id) }
            }
            Reply.json(
                mapOf(
                    "wallet" to mapOf("walletItemId" to walletId),
                    "data" to if (entitled) mapOf("url" to Media.address(server, article, call.ownerOrNull()), "claimed" to (walletId != null)) else null,
                    "purchase" to if (entitled) emptyList() else Entitlements.purchaseOptions(article) + types.map { type ->
                        mapOf(
                            "type" to "subscription",
                            "businessModel" to "SUBSCRIPTION",
                            "price" to type.get("subscriptionTypePrice"),
                            "description" to type.str("name"),
                            "purchaseIdentifier" to type.get("id"),
                            "subscriptionType" to type,
                        )
                    },
                    "consume" to credits.map { mapOf("type" to "consume", "businessModel" to "CONTINGENT", "purchaseIdentifier" to it.id.toString(), "subscriptionTypeId" to it.typeId) },
                    "unavailable" to emptyList<Any>(),
                    "upgradeTo" to upgrades,
                )
            )
        }
        // A payment option's one-time purchase (the voucher the user asked for last): pending, 428.
        // The voucher's code goes by SMS; redeemed, it subscribes to the voucher's type.
        route("POST", "/subscription/oneTimePurchase/?") { call ->
            val user = call.user()
            val voucher = call.state.voucherRequests.remove(user.userId) ?: return@route Reply.error(404, "Nothing to pay")
            val purchase = BackendState.Purchase(call.state.uuid(), call.state.hex(16), user.userId, voucher, call.state.newId())
            call.state.purchases[purchase.transactionUuid] = purchase
            call.state.otps[user.msisdn] = BackendState.Otp(purchase.transactionUuid, call.state.hex(4).uppercase())
            paymentPending()
        }
        // The payment options of data/paymentOptions.json, each pointing at the pending payment page.
        route("POST", "/subscription/oneTimePaymentOptions/?") { call ->
            call.user()
            val body = call.json()
            val session = call.state.uuid()
            Reply.json(
                mapOf(
                    "url" to paymentPage("session", session, body.str("redirectionUrl")),
                    "optionList" to BackendData.array("paymentOptions.json").map { it.asJsonObject.deepCopy() }.onEach {
                        it.addProperty("redirectionUrl", paymentPage("option", it.str("identifier").orEmpty(), body.str("redirectionUrl")))
                    },
                    "userSessionId" to session,
                    "ttl" to 900,
                )
            )
        }
        route("POST", "/voucher/consumption/subscription/?") { call ->
            val user = call.user()
            val code = call.field("voucherCode").trim().uppercase()
            val purchase = call.state.otps.values.firstOrNull { it.code == code }?.let { call.state.purchases[it.trxId] }
                ?.takeIf { BackendData.article(it.articleId)?.str("contentType") == "VOUCHER" }
                ?: return@route Reply.json(mapOf("status" to 404, "error" to "VOUCHER_NOT_FOUND_FOR_CODE"), 404)
            if (call.state.subscriptions.values.any { it.voucher == purchase.transactionUuid }) {
                return@route Reply.json(mapOf("status" to 409, "error" to "VOUCHER_ALREADY_USED"), 409)
            }
            val typeId = BackendData.article(purchase.articleId)!!.getAsJsonArray("subscriptionTypeIds")[0].asLong
            val subscription = BackendState.Subscription(call.state.newId(), user.userId, typeId, System.currentTimeMillis(), voucher = purchase.transactionUuid)
            call.state.subscriptions[subscription.id] = subscription
            Reply.json(mapOf("data" to mapOf("id" to subscription.id.toString(), "uri" to "/subscription/${subscription.id}")))
        }
        // Buying a voucher: its price is to be paid first (402), through the one-time payment options.
        route("POST", "/voucher/consumption/voucher/?") { call ->
            val user = call.user()
            val id = call.json().getAsJsonObject("voucherRequest")?.str("voucherId")
            val voucher = id?.let { BackendData.article(it) }?.takeIf { it.str("contentType") == "VOUCHER" }
                ?: return@route Reply.error(404, "Unknown voucher")
            call.state.voucherRequests[user.userId] = id
            val price = voucher.getAsJsonArray("prices")[0].asJsonObject.get("amount").asDouble
            Reply.json(mapOf("status" to 402, "data" to mapOf("status" to "PENDING", "details" to mapOf("requiredOneTimePayment" to Math.ceil(price).toInt()))), 402)
        }
        // The payment page every redirection points at: it takes no payment.
        route("GET", "/payment/([^/]+)/([^/]+)") { call ->
            Reply(
                200,
                "<html><body><h1>Payment pending</h1><p>No payment is taken here.</p>" +
                    (call.param("redirect")?.let { "<p><a href=\"${it.replace("\"", "")}\">Back</a></p>" } ?: "") +
                    "</body></html>",
                "text/html; charset=utf-8",
            )
        }
    }

    /** A payment the carrier has yet to take: 428, with its message (a translation key, as the texts are). */
    private fun paymentPending() =
        Reply.json(mapOf("status" to 428, "data" to mapOf("status" to "PENDING", "details" to mapOf("i18Message" to "Payment pending"))), 428)

    private fun type(id: Long): JsonObject? =
        BackendData.array("subscriptionTypes.json").map { it.asJsonObject }.firstOrNull { it.get("id")?.asLong == id }

    private fun own(call: Call, id: String): BackendState.Subscription {
        val user = call.user()
        return call.state.subscriptions[id.toLong()]?.takeIf { it.userId == user.userId }
            ?: throw BadRequest("Unknown subscription $id")
    }

    private fun paymentPage(kind: String, id: String, redirect: String?) =
        "${server.baseUrl}/payment/$kind/${java.net.URLEncoder.encode(id, "UTF-8")}" +
            (redirect?.let { "?redirect=" + java.net.URLEncoder.encode(it, "UTF-8") } ?: "")

    private fun pendingMss(option: String?, redirect: String?, status: Int) = mapOf(
        "response" to mapOf(
            "state" to "INACTIVE",
            "status" to status,
            "message" to "Pending",
            "url" to paymentPage("mss", option ?: "any", redirect),
        )
    )

    private fun subscription(s: BackendState.Subscription, withType: Boolean): Map<String, Any?> {
        val type = type(s.typeId)
        val days = (type?.str("duration") ?: type?.getAsJsonObject("subscriptionTypePrice")?.str("duration"))
            ?.let { Regex("P(\\d+)D").find(it)?.groupValues?.get(1)?.toLongOrNull() } ?: 30L
        val paidAt = s.paidAt?.let(Instant::ofEpochMilli)
        val state = when {
            !s.paid && s.cancelled -> "CANCELED"
            !s.paid -> "PENDING"
            s.cancelled -> "TAGGED_FOR_CANCEL"
            else -> "ACTIVE"
        }
        return mapOf(
            "typeId" to s.typeId,
            "active" to (s.paid && (!s.cancelled || paidAt!!.plus(days, ChronoUnit.DAYS).isAfter(Instant.now()))),
            "id" to s.id,
            "price" to type?.get("subscriptionTypePrice"),
            "startDate" to paidAt?.toString(),
            "endDate" to if (s.cancelled) paidAt?.plus(days, ChronoUnit.DAYS)?.toString() else null,
            "nextRenewalDate" to if (!s.cancelled) paidAt?.plus(days, ChronoUnit.DAYS)?.toString() else null,
            "state" to state,
            "subState" to state,
            "taggedForCancellation" to (s.cancelled && s.paid),
            "canceled" to s.cancelled,
            "created" to Instant.ofEpochMilli(s.created).toString(),
            "lastModified" to Instant.ofEpochMilli(s.paidAt ?: s.created).toString(),
            "attributes" to s.attributes.map { mapOf("key" to it.key, "value" to it.value) },
            "subscriptionType" to if (withType) type else null,
            // The groups of data/subscriptionTypeGroups.json with a level of this type (upgrade, downgrade)
            "subscriptionTypeGroupList" to BackendData.array("subscriptionTypeGroups.json").map { it.asJsonObject }
                .filter { g -> g.getAsJsonArray("levels").any { l -> l.asJsonObject.getAsJsonArray("subscriptionTypeIds").any { it.asLong == s.typeId } } },
        )
    }
}
