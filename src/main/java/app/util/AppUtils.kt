@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.util

import app.util.o_2
import android.content.Context
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import structure.Structure as Node
import persistence.PersistenceStructure as NodeDto
import java.nio.ByteBuffer
import java.nio.ByteOrder
import json.toValueMap
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.pow
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import app.data.mapper.Mapper
import app.proto.s6_2
import r1.b_2
import app.pages.UiDefaults
import app.ui.state.ConfigProvider
import com.clevertap.android.sdk.validation.ValidationResult as ErrorResult
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsInfo
import androidx.compose.foundation.lazy.layout.LazyLayoutBeyondBoundsState
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.graphics.ColorUtils
import io.ktor.client.statement.HttpResponse
import kotlinx.coroutines.CompletableJob
import org.slf4j.helpers.FormattingTuple
import org.slf4j.helpers.Util

object AppUtils : Mapper<NodeDto, Node>, s6_2 {
    /**
     * lightnessToArgb multiplies its X, Y and Z factors by these three values, so a factor of 1
     * reaches the top of the 0..100 scale.
     */
    @JvmField
    val D65_WHITE_POINT = floatArrayOf(
        95.047f,
        100.0f,
        108.883f
    )
    @JvmField
    val SRGB_TO_XYZ = arrayOf(
        floatArrayOf(
            0.41233894f,
            0.35762063f,
            0.18051042f
        ),
        floatArrayOf(
            0.2126f,
            0.7152f,
            0.0722f
        ),
        floatArrayOf(
            0.01932141f,
            0.11916382f,
            0.9503448f
        )
    )
    @JvmField
    val RGB_TO_LMS = arrayOf(
        floatArrayOf(
            0.401288f,
            0.650173f,
            -0.051461f
        ),
        floatArrayOf(
            -0.250268f,
            1.204414f,
            0.045854f
        ),
        floatArrayOf(
            -0.002079f,
            0.048952f,
            0.953127f
        )
    )
    @JvmField
    val LMS_TO_RGB = arrayOf(
        floatArrayOf(
            1.8620678f,
            -1.0112547f,
            0.14918678f
        ),
        floatArrayOf(
            0.38752654f,
            0.62144744f,
            -0.00897398f
        ),
        floatArrayOf(
            -0.0158415f,
            -0.03412294f,
            1.0499644f
        )
    )

    @JvmField
    val DEFAULT_ERROR: b_2 = b_2(1008)

    /**
     * Converts an 8-bit sRGB channel into its linear value in the range 0..100.
     */
    public fun toLinearChannel(value: Int): Float {
        // Normalises to 0..1. Inputs outside 0..255 are not clamped and give results outside the
        // documented range.
        val inputMax = value / 255f
        // The sRGB transfer is piecewise: a linear segment near black and a 2.4 power curve above
        // it. Example: 10 gives 0.0392, which is under the 0.04045 knee, so 0.0392 / 12.92 ≈
        // 0.00304, scaled to about 0.30. 255 gives 1.0 and exactly 100.
        val linearValue = if (inputMax <= 0.04045f) {
            inputMax / 12.92f
        } else {
            ((inputMax + 0.055f) / 1.055f).pow(2.4f)
        }
        val outputMax = 100f
        val result = linearValue * outputMax
        return result
    }

    /**
     * Returns the relative luminance Y (0..100) that maps to an L* of 50.
     */
    public fun lightnessThreshold(): Float {
        val delta = 16.0
        // Inverts L = 116·f(Y) − 16 at L = 50: (66 / 116)³ ≈ 0.1842, so the method returns about
        // 18.42.
        val term = (50f + delta) / 116.0
        return Math.pow(term, 3.0).toFloat() * 100f
    }

    /**
     * Rotates the content by [degrees] around the z axis; a zero angle leaves [modifier] unchanged.
     */
    public fun applyRotationModifier(
        modifier: Modifier,
        degrees: Float,
    ): Modifier {
        // Skipping the layer for zero returns the original modifier chain, so no graphics layer is
        // added for unrotated content.
        return if (degrees != 0f) {
            modifier.graphicsLayer(rotationZ = degrees)
        } else {
            modifier
        }
    }

    /**
     * Adds the element built from the given values, remembered across recompositions, when [enabled] is true.
     */
    @Composable
    internal fun Modifier.thenRememberedElement(
        state: LazyLayoutBeyondBoundsState,
        config: LazyLayoutBeyondBoundsInfo,
        flag: Boolean,
        options: LayoutDirection,
        source: Orientation,
        enabled: Boolean,
    ): Modifier {
        var modifier = this
        // When disabled, the receiver is returned as is and no remember slot is used.
        if (enabled) {
            // The element is rebuilt whenever one of the five keys changes. options is one of the
            // keys although it is not passed to the modifier, so a change of layout direction also
            // rebuilds the element.
            val element = remember(state, config, flag, options, source) {
                Modifier.lazyLayoutBeyondBoundsModifier(state, config, flag, source)
            }
            modifier = modifier.then(element)
        }
        return modifier
    }

    public fun createEmpty(): o_2 = o_2()

    /** The font weight of a weight number such as R.integer.ctaBold (700 is bold). */
    public fun fontWeight(weight: Int): androidx.compose.ui.text.font.FontWeight = app.ui.text.fontWeightOf(weight)

    /** The served image at [url] sized to [width] x [height] pixels, in [imageFormat]. */
    fun buildImageUrl(url: String?, width: Int, height: Int? = null, imageFormat: String = "jpeg"): String =
        androidx.activity.y_2.buildImageUrl(url, width, height, null, imageFormat, 0)

    /**
     * Returns the override for [key] from the current provider, or [key] itself when there is none.
     */
    @Composable
    public fun resolveStringOverride(key: String): String {
        // Reads the composition local, so callers recompose when the provided value changes.
        val provider = UiDefaults.zeroProvider.current
        // Falls back to the key both when the provider is not a ConfigProvider and when translate
        // returns null.
        val overridden = (provider as? ConfigProvider)?.translate(key) ?: key
        return overridden
    }

    /**
     * Loads the string resource [id] and applies any available override to it.
     */
    @Composable
    public fun stringResourceWithOverride(id: Int): String {
        // The loaded resource text, not its id, is used as the override key, so overrides are
        // looked up by the string of the current locale.
        return resolveStringOverride(androidx.compose.ui.res.stringResource(id))
    }

    /**
     * Looks up a string resource of this context by its [name] and applies any available override to it.
     */
    @Composable
    public fun Context.stringResourceByName(name: String): String {
        // getIdentifier returns 0 when this package has no string of that name, and stringResource
        // cannot load id 0.
        return stringResourceWithOverride(resources.getIdentifier(name, "string", packageName))
    }

    /**
     * Converts an L* value into an opaque grey ARGB color.
     */
    public fun lightnessToArgb(l: Float): Int {
        // Values under 1 return opaque black (alpha 0xff, RGB zero) and values above 99 return
        // opaque white, before any XYZ math runs.
        when {
            l < 1f -> return 0xff shl 24
            l > 99f -> return 0xffFFFFFF.toInt()
        }

        // fy inverts the L* companding. The same fy feeds all three axes, so X, Y and Z keep the
        // white point's ratios and the colour is grey.
        val fy = (l + 16f) / 116f
        // Above L* 8 the cube is used, and below it the linear segment l / 903.2963. Example: l =
        // 50 gives fy ≈ 0.5690 and ycube ≈ 0.1842.
        val ycube = if (l > 8f) fy * fy * fy else l / 903.2963f
        val xcube = fy * fy * fy
        // X and Z use the cube when it exceeds 0.008856452 and otherwise the linear form, which
        // reduces to l / 903.2963. With l = 50 both take the cube, about 0.1842.
        val fx = if (xcube > 0.008856452f) xcube else (fy * 116f - 16f) / 903.2963f
        val zcube = fy * fy * fy
        val fz = if (zcube > 0.008856452f) zcube else (fy * 116f - 16f) / 903.2963f

        // Despite its name, this array holds X, Y and Z on the 0..100 scale. For l = 50 the values
        // are about 17.51, 18.42 and 20.05.
        val rgb = floatArrayOf(
            fx * D65_WHITE_POINT[0],
            ycube * D65_WHITE_POINT[1],
            fz * D65_WHITE_POINT[2]
        )

        // ColorUtils converts these XYZ values to an opaque ARGB int.
        return ColorUtils.XYZToColor(rgb[0].toDouble(), rgb[1].toDouble(), rgb[2].toDouble())
    }

    /**
     * Returns the given header followed by the pre-skip (header bytes 10-11, little endian, at 48 kHz)
     * and a fixed seek pre-roll of 80 ms, both in nanoseconds and in native byte order.
     */
    public fun buildInitializationData(header: ByteArray): ArrayList<ByteArray> {
        // Header bytes 10 and 11 form an unsigned 16-bit little-endian sample count, which is
        // converted to nanoseconds at 48 kHz. Example: bytes 0x38 and 0x01 give 312 samples, and
        // 312 × 1e9 / 48000 = 6,500,000 ns. The header needs at least 12 bytes, or indexing
        // throws.
        val preSkipNs = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
        // The list holds exactly three entries in this order: the header array itself (not a
        // copy), the pre-skip, then the pre-roll.
        val list = ArrayList<ByteArray>(3)
        list.add(header)
        // Each value is an 8-byte long in the platform's native byte order, not the big-endian
        // order a plain ByteBuffer writes.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNs).array())
        // 80,000,000 ns is the fixed 80 ms pre-roll.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
        return list
    }

    /**
     * Returns a copy of this map without the entries whose value is null.
     */
    public fun <K, V : Any> Map<K, V?>.withoutNullValues(): Map<K, V> {
        // filterValues returns a new map that keeps the iteration order of the source.
        val result = filterValues { it != null }

        // The !! cannot throw here because null values were removed in the previous step. This
        // step only narrows V? to V.
        val finalMap = result.mapValues { it.value!! }
        return finalMap
    }

    /**
     * Formats a message according to the specified format string and arguments.
     * A trailing [Throwable] argument is left out of the arguments.
     */
    public fun formatMessage(
        messagePattern: String?,
        argArray: Array<Any?>?,
    ): FormattingTuple {
        var args = argArray

        // Only the last argument is inspected for a Throwable. An empty or null array gives null.
        val effectiveArgs = if (args != null && args.isNotEmpty()) {
            args.last()
        } else {
            null
        }

        // A trailing Throwable is taken out of the arguments and returned separately. Example:
        // args ["a", e] become ["a"], with throwable e.
        if (effectiveArgs is Throwable) {
            if (args == null || args.isEmpty()) {
                throw IllegalStateException("non-sensical empty or null argument array")
            }

            // Create a new array without the last element
            val newSize = args.size - 1
            val trimmedArgs = arrayOfNulls<Any>(newSize)
            if (newSize > 0) {
                System.arraycopy(args, 0, trimmedArgs, 0, newSize)
            }

            // Use the trimmed array from now on
            args = trimmedArgs
        }

        // Taken from the untrimmed last argument, so it is either the removed Throwable or null.
        val throwable = effectiveArgs as? Throwable
        // A null pattern returns the possibly trimmed arguments and the Throwable with no message.
        if (messagePattern == null) {
            return FormattingTuple(null, args, throwable)
        }

        // With no arguments there is nothing to substitute. throwable is null in this case anyway,
        // since it can only come from a non-empty array.
        if (args == null) {
            return FormattingTuple(messagePattern, null, null)
        }

        var argIndex = 0
        var stringBuilder: StringBuilder? = null
        var i = 0

        // The builder is sized with 50 extra characters for the substituted values.
        stringBuilder = StringBuilder(messagePattern.length + 50)

        // Each pass normally consumes one argument. Once all arguments are used the loop ends, and
        // any later "{}" is copied verbatim by the tail append.
        while (argIndex < args.size) {
            // Searches from i, the index just after the text already written.
            val j = messagePattern.indexOf("{}", i)

            if (j == -1) {
                // no more variables
                if (i == 0) { // this is a simple string
                    // With no placeholder at all, the original pattern string is returned as is,
                    // without passing through the builder.
                    return FormattingTuple(messagePattern, args, throwable)
                } else { // add the tail string which contains no variables and return
                    stringBuilder.append(messagePattern, i, messagePattern.length)
                    return FormattingTuple(stringBuilder.toString(), args, throwable)
                }
            } else {
                // A backslash before the placeholder escapes it, unless that backslash is itself
                // escaped by another one.
                if (j != 0 && messagePattern[j - 1] == '\\') {
                    if (!(j >= 2 && messagePattern[j - 2] == '\\')) { // i.e.  "abc\{}def"
                        // This decrement cancels the increment at the end of the loop, so an
                        // escaped placeholder consumes no argument. Example: a, backslash, {}, b
                        // with [x]: "a" and '{' are written, i moves to the '}', and the tail
                        // copies "}b", giving "a{}b".
                        argIndex--  // DELIMITER_START was escaped, thus should not be incremented
                        stringBuilder.append(messagePattern, i, j - 1)
                        stringBuilder.append('{')
                        i = j + 1
                    } else { // i.e. "abc\\{}def" // i.e. double escaped
                        // Append from current position to the position before the escape
                        stringBuilder.append(messagePattern, i, j - 1)

                        // With two backslashes, the text up to the second one is kept, so one
                        // backslash stays and the argument follows. Example: a, two backslashes,
                        // {}, b with argument x yields a, one backslash, x, b.
                        appendValue(stringBuilder, args[argIndex], HashMap())

                        i = j + 2
                    }
                } else {
                    // normal case
                    stringBuilder.append(messagePattern, i, j)
                    // Example: "Hi {} and {}" with [a, b]. The first pass writes "Hi a" and sets i
                    // to 5, the second writes " and b" and sets i to 12, and the empty tail
                    // finishes "Hi a and b". A fresh map per argument means the self-reference
                    // check covers one argument at a time.
                    appendValue(stringBuilder, args[argIndex], HashMap())
                    i = j + 2
                }
            }
            argIndex++
        }

        // Copies the text after the last consumed placeholder, including any placeholders left
        // over when the arguments ran out.
        stringBuilder.append(messagePattern, i, messagePattern.length)
        return FormattingTuple(stringBuilder.toString(), args, throwable)
    }

    /**
     * Appends [value] to [builder], writing arrays element by element; [seen] guards against
     * object arrays that contain themselves.
     */
    public fun appendValue(builder: StringBuilder, value: Any?, seen: HashMap<Any, Any?>) {
        // A null value renders as the text null.
        if (value == null) {
            builder.append("null")
            return
        }
        if (!value.javaClass.isArray) {
            // A toString that throws is reported through SLF4J's Util.report and replaced by a
            // marker, so one bad argument does not abort formatting.
            try {
                builder.append(value.toString())
            } catch (e: Throwable) {
                Util.report("SLF4J: Failed toString() invocation on an object of type [${value.javaClass.name}]", e)
                builder.append("[FAILED toString()]")
            }
        } else {
            // Each primitive array type renders as [e1, e2, ...] with comma-space separators.
            // Bytes and shorts print as numbers, chars print as characters, and an empty array
            // prints as [].
            when (value) {
                is BooleanArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is ByteArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i].toInt())
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is CharArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is ShortArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i].toInt())
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is IntArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is LongArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is FloatArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                is DoubleArray -> {
                    builder.append('[')
                    val length = value.size
                    for (i in 0 until length) {
                        builder.append(value[i])
                        if (i != length - 1) {
                            builder.append(", ")
                        }
                    }
                    builder.append(']')
                }
                else -> {
                    // Any other array is treated as an object array. Its elements go through
                    // appendValue recursively, so nested arrays print in full.
                    val array = value as Array<*>
                    builder.append('[')
                    // seen holds the arrays on the current recursion path, and HashMap compares
                    // arrays by identity. An array that contains itself therefore prints as
                    // [[...]] instead of recursing without end.
                    if (!seen.containsKey(array)) {
                        seen[array] = null
                        val length = array.size
                        for (i in 0 until length) {
                            appendValue(builder, array[i], seen)
                            if (i != length - 1) {
                                builder.append(", ")
                            }
                        }
                        // The array is removed after its elements are written, so the same array
                        // appearing twice side by side prints in full both times.
                        seen.remove(array)
                    } else {
                        builder.append("...")
                    }
                    builder.append(']')
                }
            }
        }
    }

    /**
     * Returns the underlying Java class without mapping primitives, so Int::class yields the
     * primitive int class.
     */
    public fun <T : Any> KClass<T>.getJavaClass(): Class<T> =
        (this as ClassBasedDeclarationContainer).jClass as Class<T>

    /**
     * Like getJavaClass, but primitive classes are mapped to their wrapper types, for example int
     * to Integer. void maps to Void.
     */
    public fun <T : Any> KClass<T>.getBoxedJavaClass(): Class<T> {
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) {
            return thisJClass as Class<T>
        }
        // The match is on the primitive's Java name. Any primitive not listed keeps its primitive
        // class.
        return when (thisJClass.name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> thisJClass
        } as Class<T>
    }

    /**
     * Copies buffer.remaining() bytes from src, starting at the absolute index startPosition, into
     * buffer at its current position. Only buffer's position advances; src's position and limit
     * are untouched. src must hold at least startPosition + remaining bytes, or the copy throws.
     */
    public fun copyBytesTo(src: ByteBuffer, buffer: ByteBuffer, startPosition: Int) {
        val length = buffer.remaining()
        // The direct array copy runs when both buffers are array-backed and writable. The array
        // offsets are added, so buffers that are slices of larger arrays copy from the right
        // place.
        if (src.hasArray() && !src.isReadOnly && buffer.hasArray() && !buffer.isReadOnly) {
            val to = buffer.position()
            System.arraycopy(src.array(), src.arrayOffset() + startPosition, buffer.array(), buffer.arrayOffset() + to, length)
            buffer.position(to+length)
        } else {
            // Otherwise a duplicate of src provides an independent position and limit. The limit
            // is set before the position so that the new position never exceeds the current limit.
            val dup = src.duplicate()
            dup.limit(startPosition + length)
            dup.position(startPosition)
            buffer.put(dup)
        }
    }

    /**
     * Returns a view of length bytes starting at the absolute index startPosition. The view shares
     * content with this buffer, starts at index 0, and leaves this buffer's position and limit
     * unchanged. Example: startPosition 4 and length 3 give a buffer with limit 3 over bytes 4 to
     * 6.
     */
    public fun ByteBuffer.slice(
        startPosition: Int,
        length: Int
    ): ByteBuffer {
        val dup = duplicate()
        dup.position(startPosition)
        dup.limit(startPosition + length)
        return dup.slice()
    }


    /**
     * Completes the Job found in the response's coroutine context. The !! throws if there is no
     * Job, and the cast throws if it is not a CompletableJob.
     */
    fun HttpResponse.resumeDispatch() {
        val job = coroutineContext[Job]!!
        (job as CompletableJob).complete()
    }

    /**
     * Compares the main looper's thread with the current thread; the result is not used.
     */
    public fun checkMainThread() {
        if (Looper.getMainLooper() == null) {
            return
        }
        Looper.getMainLooper()?.thread == Thread.currentThread()
    }

    // Converts the items into JSON elements by type; items of other types are skipped
    public fun Collection<*>.toJsonArray(): JsonArray {
        // Branch order matters: JsonElement items are added as they are, and a null item matches
        // String? first and becomes JsonNull. Nested maps and collections recurse. Example:
        // listOf(1, "x", null) gives [1,"x",null].
        return buildJsonArray {
            this@toJsonArray.forEach { item ->
                when (item) {
                    is JsonElement -> add(item)
                    is String? -> add(JsonPrimitive(item))
                    is Boolean? -> add(JsonPrimitive(item))
                    is Number? -> add(JsonPrimitive(item))
                    is Map<*, *> -> add(item.toJsonObject())
                    is Collection<*> -> add(item.toJsonArray())
                }
            }
        }
    }

    // Converts the values into JSON elements by type, keyed by the keys' string form; values of other types are skipped
    public fun Map<*, *>.toJsonObject(): JsonObject {
        return buildJsonObject {
            for ((key, value) in this@toJsonObject) {
                // Keys become strings through toString, so a null key is named "null". Keys with
                // the same string form overwrite each other, and the last one wins.
                val name = key.toString()
                // Values follow the same rules as in toJsonArray: null becomes JsonNull and
                // unsupported types are left out.
                when (value) {
                    is JsonElement -> put(name, value)
                    is String? -> put(name, JsonPrimitive(value))
                    is Boolean? -> put(name, JsonPrimitive(value))
                    is Number? -> put(name, JsonPrimitive(value))
                    is Map<*, *> -> put(name, value.toJsonObject())
                    is Collection<*> -> put(name, value.toJsonArray())
                }
            }
        }
    }

    public fun checkElementIndex(index: Int, list: List<*>) {
        val size = list.size
        // Valid indices are 0 through size − 1, so an empty list rejects every index.
        if (index !in 0 until size) {
            throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
        }
    }

    public fun checkRangeIndices(fromIndex: Int, toIndex: Int, list: List<*>) {
        val size = list.size

        // Order is checked before bounds, so a reversed pair throws IllegalArgumentException even
        // when an index is also out of range.
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
        }
        if (fromIndex < 0) {
            throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
        }
        // toIndex equal to size is accepted, because the end index is exclusive.
        if (toIndex > size) {
            throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
        }
    }

    public fun checkEntryNotNull(key: Any?, value: Any?) {
        // The key is checked first, so when both are null the message reports the key.
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    public fun checkNonnegative(name: String, value: Int) {
        // Zero passes, and only negative values throw.
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
    }

    /**
     * Multiplies row [row] of the 4x4 matrix [lhs] with column [col] of the 4x4 matrix [rhs].
     */
    public fun multiplyMatrixRow(
        row: Int,
        col: Int,
        lhs: FloatArray,
        rhs: FloatArray,
    ): Float {
        // Both matrices are flat 16-element arrays. lhs is read by rows (row × 4 + k) and rhs by
        // columns (col + k × 4). Example: row 1 and col 2 multiply lhs[4..7] with rhs[2], rhs[6],
        // rhs[10] and rhs[14].
        val matrixSideWidth = 4
        val rowStart = row * matrixSideWidth
        return (lhs[rowStart + 0] * rhs[col + 0 * matrixSideWidth] +
                lhs[rowStart + 1] * rhs[col + 1 * matrixSideWidth] +
                lhs[rowStart + 2] * rhs[col + 2 * matrixSideWidth] +
                lhs[rowStart + 3] * rhs[col + 3 * matrixSideWidth])
    }

    /**
     * Sets the span [what] on the [start]-[end] segment of the text with [Spanned.SPAN_EXCLUSIVE_EXCLUSIVE],
     * first removing spans of the same class that are attached to the same segment with the same flags.
     */
    public fun SpannableStringBuilder.setUniqueSpan(
        what: Any,
        start: Int,
        end: Int
    ) {
        // getSpans returns every span of the same class that overlaps the range. The check removes
        // only those with exactly the same bounds and flags, so merely overlapping spans stay.
        getSpans(start, end, what.javaClass).forEach {
            if (getSpanStart(it) == start && getSpanEnd(it) == end
                && getSpanFlags(it) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                removeSpan(it)
            }
        }
        // If what was already attached with these bounds, the loop removed it and it is set again
        // here.
        setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    public fun buildErrorResult(
        errorCode: Int,
        subErrorCode: Int,
        vararg data: String,
    ): ErrorResult {
        // The error code is stored even when no description matches.
        val errorResult = ErrorResult()
        errorResult.errorCode = errorCode
        var errorString = ""
        try {
            // The message is chosen by error code and then by sub-code. Unknown pairs leave an
            // empty description.
            if (errorCode == 510 || errorCode == 520) {
                // The data strings are read by position. Too few entries throw an index error that
                // the catch below swallows, leaving the description empty. Example: code 510 with
                // sub-code 11 and data ["abc", "120"] gives "abc... exceeds the limit of 120
                // characters. Trimmed".
                errorString = when (subErrorCode) {
                    11 -> "${data[0]}... exceeds the limit of ${data[1]} characters. Trimmed"
                    14 -> "Event Name is null"
                    else -> ""
                }
            } else if (errorCode == 531) {
                errorString = "Profile Identifiers mismatch with the previously saved ones"
            } else if (errorCode == 513) {
                errorString = when (subErrorCode) {
                    16 -> "${data[0]} is a restricted event name. Last event aborted."
                    17 -> "${data[0]} is a discarded event name. Last event aborted."
                    else -> ""
                }
            } else if (errorCode == 511) {
                errorString = when (subErrorCode) {
                    7 -> "For event ${data[0]}: Property value for property ${data[1]} wasn't a " +
                            "primitive (${data[2]})"
                    15 -> "An item's object value for key ${data[0]} wasn't a primitive (${data[1]})"
                    else -> ""
                }
            } else if (errorCode == 514) {
                errorString = when (subErrorCode) {
                    18 -> "CLEVERTAP_USE_CUSTOM_ID has been specified in the AndroidManifest.xml/Instance Configuration. CleverTap SDK will create a fallback device ID"
                    19 -> "CLEVERTAP_USE_CUSTOM_ID has not been specified in the AndroidManifest.xml. Custom CleverTap ID passed will not be used."
                    20 -> "CleverTap ID - ${data[0]} already exists. Unable to set custom CleverTap ID - ${data[1]}"
                    21 -> "Attempted to set invalid custom CleverTap ID - ${data[0]}, falling back to default error CleverTap ID - ${data[1]}"
                    else -> ""
                }
            } else if (errorCode == 512) {
                errorString = when (subErrorCode) {
                    1 -> "Invalid multi value for key ${data[0]}, profile multi value operation aborted."
                    25 -> "Increment/Decrement value for profile key ${data[0]}, cannot be zero or negative"
                    2 -> "Profile push key is empty"
                    3 -> "Object value wasn't a primitive (${data[0]}) for profile field ${data[1]}"
                    4 -> "Device country code not available and profile phone: ${data[0]} does not appear to start with country code"
                    5 -> "Invalid phone number"
                    6 -> "Key is empty, profile removeValueForKey aborted."
                    8 -> "Unable to render notification, channelId is required but not provided in the notification payload: ${data[0]}"
                    9 -> "Unable to render notification, channelId: ${data[0]} not registered by the app."
                    7 -> "For event \"${data[0]}\": Property value for property ${data[1]} wasn't a primitive " +
                            "(${data[2]})"

                    10 -> "Recording of Notification Viewed is disabled in the CleverTap Dashboard for notification payload: ${data[0]}"
                    else -> ""
                }
            } else if (errorCode == 522) {
                // Code 522 gives the same message for every sub-code.
                errorString = when (subErrorCode) {
                    else -> "Charged event contained more than 50 items."
                }
            } else if (errorCode == 521) {
                errorString = when (subErrorCode) {
                    11 -> "${data[0]}... exceeds the limit of ${data[1]} characters. Trimmed"
                    12 -> "Multi value property for key ${data[0]} exceeds the limit of ${data[1]} items. Trimmed"
                    13 -> "Invalid user profile property array count - ${data[0]} max is - ${data[1]}"
                    else -> ""
                }
            } else if (errorCode == 523) {
                errorString = when (subErrorCode) {
                    23 -> "Invalid multi-value property key ${data[0]}"
                    24 -> "${data[0]}... is a restricted key for multi-value properties. Operation aborted."
                    else -> ""
                }
            }
        } catch (ignored: Exception) {
            // no-op
        }
        // Set after the try, so the description is always assigned; it is empty when building the
        // message failed.
        errorResult.errorDesc = errorString
        return errorResult
    }

    /**
     * Recurses into substructures depth first. Null data or status become empty maps, and entries
     * with null values are dropped, so a round trip through toDto does not keep them.
     */
    override fun toDomain(dto: NodeDto): Node {
        val properties = dto.data?.let { it.toValueMap().withoutNullValues() } ?: emptyMap()
        val metadata = dto.status?.let { it.toValueMap().withoutNullValues() } ?: emptyMap()
        return Node(dto.id, dto.name, dto.template, properties, metadata, dto.substructures.map { toDomain(it) })
    }

    override fun toDto(domain: Node): NodeDto {
        return NodeDto(
            domain.id,
            domain.name,
            domain.template,
            domain.data.toJsonObject(),
            domain.status.toJsonObject(),
            domain.substructures.map { toDto(it) }
        )
    }
}
