package app.analytics

import android.content.Context
import helpers.LabelFormatter
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import tracking.TrackingEvent

/**
 * Miscellaneous utility functions and extensions.
 */
internal object AppUtils {

    fun packFloatPair(float1: Float, float2: Float): Long {
        return ((java.lang.Float.floatToRawIntBits(float1).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(float2).toLong() and 0xFFFFFFFFL))
    }

    fun createDensity(context: Context): r2.e_2 {
        val fontScale = context.getResources().getConfiguration().fontScale
        val converter: s2.a_2 = if (r2.j_2.a.value) {
            r2.o_2(fontScale)
        } else {
            s2.b_2.a(fontScale) ?: r2.o_2(fontScale)
        }
        return r2.e_2(context.getResources().getDisplayMetrics().density, fontScale, converter)
    }

    fun calculateAlignmentLine(child: w1.f0_2, alignmentLine: u1.a_2): Int {
        val parent = child.j0() ?: error("Child of $child cannot be null when calculating alignment line")

        val value: Int
        if (child.r0().b().containsKey(alignmentLine)) {
            value = child.r0().b()[alignmentLine] ?: Int.MIN_VALUE
        } else {
            value = parent.f(alignmentLine)
            if (value != Int.MIN_VALUE) {
                parent.G = true
                child.H = true
                child.w0()
                parent.G = false
                child.H = false
                
                val offset = if (alignmentLine is u1.j_2) {
                    r2.k_2.c(parent.t0())
                } else {
                    (parent.t0() shr 32).toInt()
                }
                return value + offset
            }
            return value
        }
        
        return value
    }

    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun ByteArray.toHexString(): String = buildString(2 * size) {
        for (b in this@toHexString) {
            val bi = b.toInt()
            append(HEX_DIGITS[(bi and 0xF0) ushr 4])
            append(HEX_DIGITS[bi and 0x0F])
        }
    }

    fun checkNotNullElements(size: Int, array: Array<Any?>) {
        for (i in 0 until size) {
            if (array[i] == null) {
                throw NullPointerException(LabelFormatter.formatLabel(20, "at index ", i))
            }
        }
    }

    fun convertDuration(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
        var delta = targetUnit.toTimeUnit().convert(1, sourceUnit.toTimeUnit())
        return if (delta > 0) {
            value * delta
        } else {
            delta = sourceUnit.toTimeUnit().convert(1, targetUnit.toTimeUnit())
            val d = value / delta
            d
        }
    }

    fun getIntProperty(key: String, defaultValue: Int): Int {
        val value = try {
            System.getProperty("io.ktor.utils.io.$key")
        } catch (e: SecurityException) {
            null
        }

        return value?.let { d00.l_2.E(it) } ?: defaultValue
    }

    val emptyArray: Array<Any?> = arrayOf()

    val emptyChars: CharArray = charArrayOf()

    val emptyInts: IntArray = IntArray(0)

    fun publicationsProvider(): AnalyticsTracker {
        return PublicationsProviderHolder.mentPublicationsProvider
    }

    fun trackEvent(event: TrackingEvent?) {
        if (event != null) {
            val manager = AnalyticsManagerHolder.analyticsManager
            manager.onEvent(event)
        }
    }

    fun dispatchEvent(event: TrackingEvent?) {
        trackEvent(event)
    }

    fun Any.toStringWithIdentity(): String {
        val name = if (javaClass.isAnonymousClass) javaClass.name else javaClass.getSimpleName()
        return "$name@${String.format("", System.identityHashCode(this))}"
    }
}
