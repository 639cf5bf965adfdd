// Stand-in for the media and files behind the app backend's streaming and delivery addresses
// (HOST in notes/endpoints.txt): made here, nothing recorded or fetched.
package backend

import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.PI
import kotlin.math.sin

internal object Media {

    private const val RATE = 8000

    /**
     * The delivery address of [article]'s file: a game's is a package (.apk), as the app files it;
     * an online game's is its page, which names the [player] whose play it records.
     */
    fun address(server: BackendServer, article: JsonObject, player: String? = null): String =
        "${server.baseUrl}/content/${article.str("id")}" + when {
            article.str("contentType") == "GAME" -> ".apk"
            online(article) && player != null -> "?player=$player"
            else -> ""
        }

    fun online(article: JsonObject) = article.str("contentType") in listOf("ONLINE_GAME", "CLOUD_GAME")

    /** Three seconds of a sine tone (a pitch of its own for each [id]), 16-bit mono PCM in WAV. */
    fun tone(id: Int): ByteArray {
        val samples = RATE * 3
        val pitch = 220.0 + (id % 12) * 40
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        wav.putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
        wav.put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { wav.putShort((sin(2 * PI * pitch * it / RATE) * 8000).toInt().toShort()) }
        return wav.array()
    }

    /** A zip that names the game it stands for. */
    fun placeholderPackage(title: String): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("placeholder.txt"))
            zip.write("Placeholder package for $title".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()
}
