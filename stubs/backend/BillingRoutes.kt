// Stand-in for the app backend's billing (HOST and the MSS payment gateway in
// notes/endpoints.txt): subscriptions, one-time purchases, payment options and vouchers. It
// answers unpaid: every purchase or subscription it takes stays pending, no voucher is redeemed,
// and only a test's own call (BackendServer.markPaid) sets one paid.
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
        // Both the silent and the redirection subscribe post here; the answer carries both shapes.
        // The new subscription is PENDING and the payment page it points at takes no payment.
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
                    "type" to "redirect",
                    "url" to paymentPage("subscription", subscription.id.toString(), body.str("redirect")),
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
        route("POST", "/subscription/api/any/?") { call ->
            call.user()
            val body = call.json()
            Reply.json(pendingMss(body.str("paymentOptionUUID"), body.str("redirectionUrl")))
        }
        // MSS payment gateway, told apart by its path prefix: /mss-payment-service-v1/api/{endpoint}/subscription/.
        route("POST", "/mss-payment-service-v1/api/(.+)/subscription/?") { call ->
            call.owner()
            val body = call.json()
            Reply.json(pendingMss(body.str("paymentOptionUUID"), null))
        }

        // One-time purchase: a pending purchase with its token; the PIN check succeeds only once
        // a test marked it paid.
        route("GET", "/purchase/ArticleOneTimePurchase/?") { call ->
            val user = call.user()
            val articleId = call.param("articleId") ?: throw BadRequest("articleId is missing")
            val article = BackendData.article(articleId) ?: return@route Reply.error(404, "Unknown article")
            if (Entitlements.free(article)) return@route Reply.error(409, "The article is free")
            val purchase = BackendState.Purchase(call.state.uuid(), call.state.hex(16), user.userId, articleId, call.state.newId())
            call.state.purchases[purchase.transactionUuid] = purchase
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
            if (purchase.paid) Reply.json(mapOf("status" to 200, "message" to "SUCCESS"))
            else Reply.error(402, "Payment pending")
        }
        route("GET", "/([^/]+)/purchase/ArticlePurchaseOptions/?") { call ->
            val article = BackendData.article(call.groups[0]) ?: return@route Reply.error(404, "Unknown article")
            val walletId = Entitlements.walletId(call, call.groups[0])
            val entitled = Entitlements.entitled(call, article)
            val types = article.getAsJsonArray("subscriptionTypeIds")?.mapNotNull { type(it.asLong) }.orEmpty()
            Reply.json(
                mapOf(
                    "wallet" to mapOf("walletItemId" to walletId),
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
                    "consume" to emptyList<Any>(),
                    "unavailable" to emptyList<Any>(),
                    "upgradeTo" to emptyList<Any>(),
                )
            )
        }
        route("POST", "/subscription/oneTimePurchase/?") { call ->
            call.user()
            Reply.json(mapOf("response" to mapOf("state" to "PENDING", "status" to 202, "message" to "Pending")))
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
            call.user()
            call.field("voucherCode")
            Reply.error(422, "The voucher was not redeemed")
        }
        route("POST", "/voucher/consumption/voucher/?") { call ->
            call.user()
            Reply.json(mapOf("status" to 422, "data" to mapOf("status" to "PENDING", "error" to "The voucher was not redeemed")), 422)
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

    private fun pendingMss(option: String?, redirect: String?) = mapOf(
        "response" to mapOf(
            "state" to "INACTIVE",
            "status" to 202,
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
