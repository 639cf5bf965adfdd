// Stand-in for the app's backend storage (HOST, GATEWAY, MSS, NEWS in notes/endpoints.txt): the
// tokens, OTPs, users, devices, favourites, ratings, purchases and subscriptions that the requests
// create, kept in memory for one server's life.
package backend

import java.security.SecureRandom
import java.util.UUID

class BackendState {

    enum class TokenKind { CLIENT, USER }

    data class IssuedToken(val kind: TokenKind, val userId: String?, val expiresAt: Long)

    data class User(
        val userId: String,
        val uuid: String,
        val msisdn: String,
        var name: String? = null,
        var email: String? = null,
        var settings: com.google.gson.JsonElement? = null,
        val memberSince: String,
    )

    data class Otp(val trxId: String, val code: String)

    data class RegisteredDevice(val deviceId: Long, val displayName: String?, val installationUuid: String)

    /** A one-time purchase of an article; [paid] is set only by [BackendServer.markPaid]. */
    data class Purchase(
        val transactionUuid: String,
        val purchaseToken: String,
        val userId: String,
        val articleId: String,
        val walletItemId: Long,
        var paid: Boolean = false,
    )

    /** A subscription the user asked for; it stays PENDING until a test marks it paid. */
    data class Subscription(
        val id: Long,
        val userId: String,
        val typeId: Long,
        val created: Long,
        var paid: Boolean = false,
        var paidAt: Long? = null,
        var cancelled: Boolean = false,
        val attributes: MutableMap<String, String> = linkedMapOf(),
        /** The voucher purchase it was redeemed from: paid once that purchase is. */
        val voucher: String? = null,
    )

    private val random = SecureRandom()
    private var nextId = 1000L

    val tokens = mutableMapOf<String, IssuedToken>()
    val refreshTokens = mutableMapOf<String, String>()
    val externalTokens = mutableMapOf<String, String>()
    val users = mutableMapOf<String, User>()
    val otps = mutableMapOf<String, Otp>()
    val deviceIds = mutableMapOf<String, Long>()
    val registeredDevices = mutableMapOf<String, MutableList<RegisteredDevice>>()
    val favourites = mutableMapOf<String, LinkedHashSet<String>>()
    val ratings = mutableMapOf<Pair<String, String>, Pair<Long, Int>>()
    val history = mutableMapOf<String, MutableList<String>>()
    val purchases = mutableMapOf<String, Purchase>()
    val subscriptions = mutableMapOf<Long, Subscription>()
    /** The voucher article each user asked to buy last, until its payment is asked for. */
    val voucherRequests = mutableMapOf<String, String>()
    val newsletter = mutableMapOf<String, Long>()

    @Synchronized
    fun newId(): Long = ++nextId

    fun hex(bytes: Int): String {
        val b = ByteArray(bytes)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    /** A six-digit one-time code. */
    fun otpCode(): String = "%06d".format(random.nextInt(1_000_000))

    fun uuid(): String = UUID.randomUUID().toString()

    /**
     * Issues an access token. The app tells a user token from a client token by an upper-case "U"
     * in it, so client tokens are lower-case hex only.
     */
    @Synchronized
    fun issue(kind: TokenKind, userId: String?): Pair<String, String?> {
        val access = (if (kind == TokenKind.USER) "U" else "c") + hex(24)
        tokens[access] = IssuedToken(kind, userId, System.currentTimeMillis() + TOKEN_LIFETIME_S * 1000)
        val refresh = if (kind == TokenKind.USER) ("r" + hex(24)).also { refreshTokens[it] = userId!! } else null
        return access to refresh
    }

    @Synchronized
    fun validToken(access: String): IssuedToken? =
        tokens[access]?.takeIf { it.expiresAt > System.currentTimeMillis() }

    @Synchronized
    fun revokeUser(userId: String) {
        tokens.entries.removeAll { it.value.userId == userId }
        refreshTokens.entries.removeAll { it.value == userId }
    }

    /** The user registered with [msisdn], created on first sign-in. */
    @Synchronized
    fun userFor(msisdn: String): User = users.values.firstOrNull { it.msisdn == msisdn }
        ?: User(
            userId = newId().toString(),
            uuid = uuid(),
            msisdn = msisdn,
            memberSince = java.time.Instant.now().toString(),
        ).also { users[it.userId] = it }

    companion object {
        const val TOKEN_LIFETIME_S = 3600L
    }
}
