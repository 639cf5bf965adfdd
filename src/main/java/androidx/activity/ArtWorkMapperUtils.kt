/*
 * Groups standalone helpers in the singleton a0_2: two-way mapping between RemoteArtworks and
 * ArtWorkData, JSON primitive readers and casts, query-string building, time and progress
 * formatting, Compose border and radius helpers, C-style byte escaping, accessor name parsing and
 * coroutine exception reporting. Most helpers depend only on their arguments. The links between
 * them stay inside the object: t relies on u and z, the casts o, p and q fail through h, and v
 * uses the c extension to attach suppressed exceptions.
 */
package androidx.activity

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.evtetra.business.content.models.ArtWorkData
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.ServiceLoader
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.math.min
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.data.mapper.Mapper
import app.proto.s6_2
import app.proto.ByteSequence
import app.remote.models.RemoteArtworks
import io.ktor.http.UrlEncodingOption
import io.ktor.http.encodeURLParameter

object a0_2 : s6_2, Mapper<RemoteArtworks, ArtWorkData> {

    /**
     * addSuppressed throws IllegalArgumentException on self-suppression, so the same instance is
     * skipped.
     */
    fun Throwable.c(exception: Throwable) {
        if (this !== exception) {
            addSuppressed(exception)
        }
    }


    override fun toDto(domain: ArtWorkData): RemoteArtworks {
        return RemoteArtworks(
            artworkClass = domain.artworkClass,
            width = domain.width,
            height = domain.height,
            url = domain.url,
            bestMatchUrl = domain.bestMatchUrl,
            mimeType = domain.mimeType
        )

    }

    /**
     * Arguments are positional, so their order must match ArtWorkData's constructor.
     */
    override fun toDomain(dto: RemoteArtworks): ArtWorkData {
        return ArtWorkData(dto.artworkClass,dto.width,dto.height,dto.url,dto.bestMatchUrl,dto.templateUrl,dto.mimeType)

    }



    fun w(frame: Continuation<*>) {

    }



    var D: consent.ConsentManager? = null
    var B: Boolean = false
    var C: Boolean = false

    /**
     * Treats the arrays as parallel. A match at index i in androidEnums returns standardEnums[i],
     * and the first match wins. Only the shorter array's length is searched. No match, a null
     * value or an empty array gives null, since 0..-1 is an empty range.
     */
    fun A(
        value: String?,
        androidEnums: Array<String>,
        standardEnums: Array<String>,
    ): String? {
        val cappedMaxIndex = min(androidEnums.size, standardEnums.size) - 1
        for (i in 0..cappedMaxIndex) {
            if (value == androidEnums[i]) return standardEnums[i]
        }
        return null
    }


    /**
     * Escapes the bytes as a C-style literal, using octal escapes for non-printable bytes.
     */
    fun B(byteString: ByteSequence): String {
        val result = StringBuilder(byteString.size())
        for (i in 0 until byteString.size()) {
            // Bytes are signed, so values above 0x7F arrive negative and take the octal branch.
            val b: Int = byteString.byteAt(i).toInt()
            when (b) {
                9 -> result.append("\\t")
                92 -> result.append("\\\\")
                34 -> result.append("\\\"")
                13 -> result.append("\\r")
                10 -> result.append("\\n")
                12 -> result.append("\\f")
                8 -> result.append("\\b")
                11 -> result.append("\\v")
                7 -> result.append("\\a")
                39 -> result.append("\\'")
                else -> if (b >= 32 && b <= '~'.toInt()) {
                    result.append(b.toChar())
                } else {
                    result.append('\\')
                    // Three octal digits come from the low eight bits: byte 0 gives \000, 127
                    // gives \177, and -1 gives \377 because the masks drop the sign bits.
                    result.append((b ushr 6 and 0x3 or '0'.toInt()).toChar())
                    result.append((b ushr 3 and 0x7 or '0'.toInt()).toChar())
                    result.append((b and 0x7 or '0'.toInt()).toChar())
                }
            }

    }
        return result.toString()
    }

    /**
     * Here and in b, a null argument yields JsonNull.
     */
    fun a(number: Number?): JsonPrimitive {
        return JsonPrimitive(number)
    }

    fun b(string: String?): JsonPrimitive {
        return JsonPrimitive(string)
    }

    /**
     * Writes the entries into builder as a query string joined by '&'. Keys must be Strings and
     * values Lists of String?, or the casts throw ClassCastException. An empty list or a null
     * token writes the key bare, without '='.
     */
    internal fun Set<Map.Entry<*, *>>.i(builder: StringBuilder, encoding:  UrlEncodingOption) {
        this.flatMap { (key, tokens) ->
            (tokens as List<String?>).takeIf { it.isNotEmpty() }?.map { Pair(key as String, it) }
                ?: listOf(Pair(key as String, null))
        }.joinTo(
            buffer = builder,
            separator = "&",
            transform = {
                with(encoding) {
                    val (name, value) = it
                    buildString {
                        // DEFAULT encodes both parts, KEY_ONLY or VALUE_ONLY encodes one, and
                        // other options encode neither. Spaces become '+', so q=[a b], x=[] gives
                        // q=a+b&x.
                        val encodeKey = encoding == UrlEncodingOption.DEFAULT || encoding == UrlEncodingOption.KEY_ONLY
                        val encodeValue = encoding == UrlEncodingOption.DEFAULT || encoding == UrlEncodingOption.VALUE_ONLY
                        append(if (encodeKey) name.encodeURLParameter(spaceToPlus = true) else name)
                        if (value != null) {
                            append("=")
                            append(if (encodeValue) value.encodeURLParameter(spaceToPlus = true) else value)
                        }
                    }
                }
            }
        )
    }

    /**
     * Truncates to whole seconds: 125000 ms is 125 s, giving 02:05. Minutes are not wrapped into
     * hours, so 6000000 ms gives 100:00. Negative input gives 00:00, since both parts fall to
     * their zero text.
     */
    fun j(milliseconds: Long): String{
        val totalSeconds = milliseconds / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60

        val formattedMinutes = if (minutes > 0) String.format("%02d", minutes) + ":" else "00:"
        val formattedSeconds = if (seconds > 0) String.format("%02d", seconds) else "00"

        return (formattedMinutes + formattedSeconds)
    }


    /**
     * Only the exact content true or false passes; anything else, JsonNull included, throws
     * IllegalStateException.
     */
    fun JsonPrimitive.k(): Boolean = this.content.toBooleanStrictOrNull()
        ?: error("$this does not represent a Boolean")

    /**
     * Unlike the other readers, this one returns null for JsonNull rather than its literal
     * content.
     */
    fun JsonPrimitive.l(): String? = if (this is JsonNull) null else this.content

    /**
     * The numeric readers parse content directly and throw NumberFormatException on non-numeric
     * text, including JsonNull.
     */
    fun JsonPrimitive.m(): Double = this.content.toDouble()

    fun JsonPrimitive.n(): Int = this.content.toInt()

    /**
     * Each cast returns the element as the requested type or throws IllegalArgumentException
     * through h.
     */
    fun JsonElement.o(): JsonArray = this as? JsonArray ?: h("JsonArray", this)

    fun JsonElement.p(): JsonObject = this as? JsonObject ?: h("JsonObject", this)

    fun JsonElement.q(): JsonPrimitive = this as? JsonPrimitive ?: h("JsonPrimitive", this)


    fun JsonPrimitive.r(): Long = this.content.toLong()

    fun h(destinationType: String, element: JsonElement): Nothing = throw IllegalArgumentException(
        "Element ${element::class} is not a $destinationType",
    )

    /**
     * Prefixes are tried in the order get, set, is, add. The first match is stripped and the rest
     * decapitalized: getName gives name, getURL gives URL, and a name with none of the prefixes
     * gives null.
     */
    fun t(method: Method): String? {
        val methodName = method.name
        val name = u(methodName, "get")
            ?: u(methodName, "set")
            ?: u(methodName, "is")
            ?: u(methodName, "add")
        return z(name)
    }

    /**
     * Strips the given prefix from the string, if present. If the string does not begin with the given prefix then
     * `null` is returned.
     */
    fun u(string: String, prefix: String): String? {
        return if (string.startsWith(prefix)) {
            string.substring(prefix.length)
        } else {
            null
        }
    }

    /**
     * Converts a string's first character to lower case.
     *
     * The rules for decapitalization are:
     *
     *  1. If the first two letters are both upper case, decapitalization does not occur.
     *  1. Otherwise, the first character, if it is upper case, is changed to lower case.
     *
     */
    fun z(string: String?): String? {
        if (string == null) {
            return null
        }
        if (string.isEmpty()) {
            return string
        }
        if (string.length > 1 && string[1].isUpperCase() && string[0].isUpperCase()) {
            return string
        }
        val chars = string.toCharArray()
        chars[0] = string[0].lowercaseChar()
        return String(chars)
    }


    /**
     * Returns the printStackTrace output, causes and suppressed exceptions included, as one
     * string.
     */
    fun Throwable.y(): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    /**
     * Shrinks both radii by factor, clamped at zero: CornerRadius(8, 4) with factor 6 gives (2,
     * 0).
     */
    fun x(factor: Float,padding:CornerRadius):CornerRadius{
        val horizontal=maxOf(0f, padding.x - factor)
        val vertical=maxOf(0f, padding.y - factor)

        return CornerRadius(horizontal,vertical)
    }

    /**
     * width is taken as dp. color goes straight to Color's ULong constructor, so it must already
     * be in Color's packed 64-bit form.
     */
    fun f(warning: Modifier,width:Float,color:Long, corners: Shape): Modifier{
        val `color to next view` = SolidColor(Color(color.toULong()))
        return warning.border(
            Dp(
                width),
                `color to next view`,
                corners
            )
    }


    /**
     * The *100 and /100 cancel, so this is downloaded/length: 50 of 200 gives 0.25. A zero length
     * gives infinity or NaN, which is reported as 0.
     */
    fun g(downloaded: Long, length: Long): Float {
        val result=downloaded * 100f / length / 100f
        result.takeIf { it.isInfinite() || it.isNaN() }?.let { return 0f }
        return result
    }


    /**
     * Every platform handler gets the exception; a handler's own failure goes to the thread's
     * uncaught handler and the loop goes on. Finally the exception itself is reported the same
     * way.
     */
    fun v(
        context:  CoroutineContext,
        exception: Throwable,
    ) {
        // Only CoroutineExceptionHandler implementations registered for ServiceLoader are called,
        // in the order the loader yields them.
        for (handler in ServiceLoader.load(CoroutineExceptionHandler::class.java)) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                // A handler that rethrows the same exception passes it on unwrapped. Any other
                // failure is wrapped with the original added as suppressed, so both traces reach
                // the uncaught handler.
                val currentException = if (exception === t)
                    exception
                else
                    RuntimeException("Exception while trying to handle coroutine exception", t).also {
                        it.c(exception)
                    }

                val thread = Thread.currentThread()
                thread.uncaughtExceptionHandler.uncaughtException(thread, currentException)
            }
        }

        try {
            // Adds the context's text as a suppressed exception so it appears in the final report.
            exception.c(RuntimeException(context.toString()))
        } catch (t: Throwable) {
            // Attaching the context is best effort only.
        }

        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
    }

}
