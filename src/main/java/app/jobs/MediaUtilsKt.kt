/*
 * Stateless helpers for UI padding, media formats, float-array math, character case and partner
 * metadata. The padding builders read start, top, end and bottom from JSON and fall back to 16 dp
 * horizontally and 12 dp vertically. The math routines work on flat row-major FloatArrays and take
 * their dimensions as arguments, so callers must pass arrays at least as large as those dimensions
 * imply. The layer-style routines compute a batch of one.
 */
package app.jobs

import android.media.MediaFormat
import androidx.compose.ui.unit.dp
import com.google.gson.JsonObject
import com.evtetra.business.content.models.PartnerMetaData
import com.evtetra.business.content.models.PartnerOption
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import evtetra.artifact.rendering.ui.model.UIStructure
import androidx.compose.foundation.layout.PaddingValues as Padding
import app.pages.UiStructureProperties
import app.remote.models.RemoteAttributes
import app.remote.models.RemotePartnerMetaData
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import app.tcf.PreferenceValue.StringValue
import androidx.compose.foundation.layout.PaddingValues

fun String.toStringValue(): StringValue = StringValue(this)

/**
 * Looks up the content padding separately for each side. A missing object or side gives 16 dp for
 * start and end and 12 dp for bottom. Top becomes 48 dp whenever defaultVerticalPadding is
 * non-null, even false, and 12 dp otherwise.
 */
fun readPadding(structure: UIStructure, defaultVerticalPadding: Boolean?): Padding {
    // The flag is read but its value is not used
    UiStructureProperties.getCustomProperties(structure)?.get("useViewPager")?.asBoolean
    val left = UiStructureProperties.getContentPadding(structure)?.get("start")?.asInt ?: 16
    val top = UiStructureProperties.getContentPadding(structure)?.getAsJsonObject()?.get("top")?.asInt
        ?: if (defaultVerticalPadding != null) 48 else 12
    val right = UiStructureProperties.getContentPadding(structure)?.getAsJsonObject()?.get("end")?.asInt ?: 16
    val bottom = UiStructureProperties.getContentPadding(structure)?.getAsJsonObject()?.get("bottom")?.asInt ?: 12

    return Padding(
        start = left.dp, top = top.dp, end = right.dp, bottom = bottom.dp
    )
}

/**
 * Uses the same per-side defaults as readPadding but reads from the receiver. A null receiver
 * yields defaults on every side.
 */
fun JsonObject?.parsePaddingWithDefault(defaultVerticalPadding: Boolean?, allSides: Boolean): Padding {
    val left = ((this?.getAsJsonObject()?.get("start")?.asInt ?: 16))
    val top = this?.getAsJsonObject()?.get("top")?.asInt
        ?: if (defaultVerticalPadding != null) 48 else 12
    val right = ((this?.getAsJsonObject()?.get("end")?.asInt ?: 16))
    val bottom = ((this?.getAsJsonObject()?.get("bottom")?.asInt ?: 12))

    return if (!allSides) {
        // Only the vertical padding is applied, start and end keep their defaults
        PaddingValues(top = top.dp, bottom = bottom.dp)
    } else {
        Padding(
            start = left.dp, top = top.dp, end = right.dp, bottom = bottom.dp
        )
    }
}

/**
 * Uses fixed defaults of 16 dp for start and end and 12 dp for top and bottom, independent of any
 * flag. A null receiver gives 16/12/16/12.
 */
fun JsonObject?.parsePadding(): Padding {
    val left = ((this?.getAsJsonObject()?.get("start")?.asInt ?: 16))
    val top = ((this?.getAsJsonObject()?.get("top")?.asInt ?: 12))
    val right = ((this?.getAsJsonObject()?.get("end")?.asInt ?: 16))
    val bottom = ((this?.getAsJsonObject()?.get("bottom")?.asInt ?: 12))

    return Padding(
        start = left.dp, top = top.dp, end = right.dp, bottom = bottom.dp
    )
}

fun MediaFormat.setCodecSpecificData(data: List<ByteArray>) {
    // Each array is stored under csd-0, csd-1 and so on, in list order. These are the key names
    // MediaFormat uses for codec-specific data.
    for (i in data.indices) setByteBuffer("csd-$i", ByteBuffer.wrap(data.get(i)))
}

fun MediaFormat.setOptionalInt(key: String, value: Int) {
    // -1 marks "not set", so the key stays absent rather than being stored as -1.
    if (value != -1) {
        setInteger(key, value)
    }
}

// Matrix multiplication utility functions

// Multiplies a 1 x k row by a k x n matrix and adds [bias]
fun matMulBias(a: FloatArray, b: FloatArray, bias: FloatArray, k: Int, n: Int): FloatArray {
    // Only one row (i = 0) is computed, so a needs k values and b needs k*n values, both
    // row-major. Example: k=2, n=2, a=[1,2], b=[1,0,0,1], bias=[0.5,0.5] gives [1.5,2.5].
    val result = FloatArray(1 * n)
    for (i in 0 until 1) {
        for (j in 0 until n) {
            result[i * n + j] = 0.0f
            for (l in 0 until k) {
                result[i * n + j] += a[i * k + l] * b[l * n + j]
            }
        }
    }
    // Add bias
    for (i in 0 until 1) {
        for (j in 0 until n) {
            result[i * n + j] += bias[j]
        }
    }
    return result
}

fun transpose(input: FloatArray, rows: Int, cols: Int): FloatArray {
    // Element (i,j) of a row-major rows×cols matrix moves to (j,i) of a cols×rows one. With rows=2
    // and cols=3, input[1*3+0]=input[3] lands at result[0*2+1]=result[1].
    val result = FloatArray(rows * cols)
    for (i in 0 until rows) {
        for (j in 0 until cols) {
            result[j * rows + i] = input[i * cols + j]
        }
    }
    return result
}

fun addBias(input: FloatArray, bias: FloatArray, rows: Int, cols: Int) {
    // Adds bias[j] to column j of every row in place, so bias must hold at least cols values.
    for (i in 0 until 1 * rows) {
        for (j in 0 until cols) {
            input[i * cols + j] += bias[j]
        }
    }
}

fun convolve(input: FloatArray, kernel: FloatArray, kernelSize: Int, channels: Int): FloatArray {
    // This is a valid, stride-1 convolution over an input of 128 steps × 64 features, row-major,
    // and the kernel is laid out [kernelSize][64][channels]. For example, kernelSize 3 gives 126
    // output steps, each holding channels values.
    val outputLength = 128 - kernelSize + 1
    val result = FloatArray(1 * outputLength * channels)

    for (b in 0 until 1) {
        for (c in 0 until channels) {
            for (i in 0 until outputLength) {
                var sum = 0.0f
                for (k in 0 until kernelSize) {
                    for (t in 0 until 64) {
                        sum += input[b * 128 * 64 + (i + k) * 64 + t] * kernel[(k * 64 + t) * channels + c]
                    }
                }
                result[b * outputLength * channels + i * channels + c] = sum
            }
        }
    }

    return result
}

fun permute3d(dim1: Int, dim2: Int, dim3: Int, input: FloatArray): FloatArray {
    // Reverses the axis order: [dim1, dim2, dim3] -> [dim3, dim2, dim1]
    val result = FloatArray(dim1 * dim2 * dim3)
    for (i in 0 until dim1) {
        for (j in 0 until dim2) {
            for (k in 0 until dim3) {
                val srcIdx = i * dim2 * dim3 + j * dim3 + k
                // Example with dims 2,3,4: source (0,1,2) at index 0+4+2=6 goes to 2*6+1*2+0=14.
                val dstIdx = k * dim1 * dim2 + j * dim1 + i
                result[dstIdx] = input[srcIdx]
            }
        }
    }
    return result
}

fun maxPool1d(length: Int, channels: Int, poolSize: Int, input: FloatArray): FloatArray {
    // This is a stride-1 sliding-window max over input laid out [length][channels]. For example,
    // length 10 and poolSize 3 give 8 windows per channel.
    val outputLength = length - poolSize + 1
    val result = FloatArray(outputLength * channels)

    // Each window's maximum starts from 0
    for (c in 0 until channels) {
        for (i in 0 until outputLength) {
            for (k in i until i + poolSize) {
                result[i * channels + c] = maxOf(result[i * channels + c], input[k * channels + c])
            }
        }
    }

    return result
}

fun reluInPlace(size: Int, data: FloatArray) {
    // Clamps only the first size entries to zero or above, in place. Entries beyond size are left
    // untouched.
    for (i in 0 until size) {
        if (data[i] < 0) data[i] = 0.0f
    }
}

// Inverts a 4x4 matrix via 2x2 sub-determinants; returns false if it is singular
fun invert4x4(m: FloatArray, out: FloatArray): Boolean {
    val a = m[0]; val b = m[1]; val c = m[2]; val d = m[3]
    val e = m[4]; val f = m[5]; val g = m[6]; val h = m[7]
    val i = m[8]; val j = m[9]; val k = m[10]; val l = m[11]
    val mm = m[12]; val n = m[13]; val o = m[14]; val p = m[15]

    // b00..b05 are 2x2 determinants from rows 0-1 and b06..b11 are from rows 2-3. The determinant
    // below is the matching sum of their products.
    val b00 = a * f - b * e
    val b01 = a * g - c * e
    val b02 = a * h - d * e
    val b03 = b * g - c * f
    val b04 = b * h - d * f
    val b05 = c * h - d * g
    val b06 = i * n - j * mm
    val b07 = i * o - k * mm
    val b08 = i * p - l * mm
    val b09 = j * o - k * n
    val b10 = j * p - l * n
    val b11 = k * p - l * o

    val det = b05 * b06 + (b03 * b08 + (b02 * b09 + (b00 * b11 - b01 * b10)) - b04 * b07)
    // Only an exactly zero determinant is rejected, and out is left unchanged in that case.
    if (det == 0f) return false

    val invDet = 1.0f / det

    // Each entry is an adjugate cofactor scaled by invDet. Every input was copied to a local
    // above, so out may be the same array as m.
    out[0] = (h * b09 + (f * b11 - g * b10)) * invDet
    out[1] = (c * b10 + -b * b11 - d * b09) * invDet
    out[2] = (p * b03 + (n * b05 - o * b04)) * invDet
    out[3] = (k * b04 + -j * b05 - l * b03) * invDet
    val negE = -e
    out[4] = (g * b08 + negE * b11 - h * b07) * invDet
    out[5] = (d * b07 + (b11 * a - c * b08)) * invDet
    val negM = -mm
    out[6] = (o * b02 + negM * b05 - p * b01) * invDet
    out[7] = (l * b01 + (b05 * i - k * b02)) * invDet
    out[8] = (h * b06 + (e * b10 - f * b08)) * invDet
    out[9] = (b08 * b + -a * b10 - d * b06) * invDet
    out[10] = (p * b00 + (mm * b04 - n * b02)) * invDet
    out[11] = (b02 * j + -i * b04 - l * b00) * invDet
    out[12] = (f * b07 + negE * b09 - g * b06) * invDet
    out[13] = (c * b06 + (a * b09 - b * b07)) * invDet
    out[14] = (n * b01 + negM * b03 - o * b00) * invDet
    out[15] = (k * b00 + (i * b03 - j * b01)) * invDet

    return true
}

// Lower-cases ASCII letters directly and defers to Character.toLowerCase outside ASCII
fun Char.toLowerCaseFast(): Char {
    val code = this.code
    return when {
        // ASCII 'A'..'Z' (65..90) map to lower case by adding 32, so 'Q' (81) becomes 113, 'q'.
        code in 65..90 -> (code + 32).toChar()
        code !in 0..127 -> Character.toLowerCase(this)
        else -> this
    }
}

/**
 * Decodes the attribute's JSON value into RemotePartnerMetaData. A null value yields a
 * PartnerMetaData whose fields are all null, and malformed JSON makes decodeFromString throw. Each
 * option's i18nKey is appended to fixed prefixes to build the icon, title and description keys.
 */
fun RemoteAttributes.toPartnerMetaData(): PartnerMetaData {
    val metaData = value?.let { Json.decodeFromString<RemotePartnerMetaData>(it) }
    return PartnerMetaData(
        partnerOptions = metaData?.list?.map { option ->
            PartnerOption(
                icon = ".icon${option.i18nKey}",
                key = option.id,
                title = ".title${option.i18nKey}",
                description = ".description${option.i18nKey}"
            )
        },
        minCount = metaData?.minCount,
        maxCount = metaData?.maxCount
    )
}

