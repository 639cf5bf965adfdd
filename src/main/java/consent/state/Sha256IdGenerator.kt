/*
 * Produces session and request ids the same way, by hashing a fresh random UUID string with
 * SHA-256, so each id is a 64-character hex string.
 */
package consent.state

import java.security.MessageDigest
import java.util.UUID

/**
 * Generates random session/request ids as SHA-256 hex strings.
 */
internal class Sha256IdGenerator : IdGenerator {
    private fun sha256Hex(s: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(s.toByteArray(Charsets.UTF_8))
        // Each digest byte becomes two lowercase hex digits, keeping leading zeros.
        return bytes.fold("") { acc, b -> acc + "%02x".format(b) }
    }

    override fun newSessionId(): String =
        sha256Hex(UUID.randomUUID().toString())

    override fun newRequestId(): String =
        sha256Hex(UUID.randomUUID().toString())
}
