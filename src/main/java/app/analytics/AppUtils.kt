/*
 * Groups unrelated helpers: bit and hex packing, duration conversion, system property reads,
 * Compose layout access, and the analytics entry points. In the analytics part, every
 * provider-style getter ends in publicationsProvider, which returns AppServices.tracker. Every
 * send-style method ends in trackEvent, which passes a non-null event to the current dispatcher's
 * onEvent. The file-level suppression lets code here call Compose members not normally visible
 * from outside their module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.analytics

import android.content.Context
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.unit.Density
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import tracking.TrackingEvent
import analytics.AppServices

/**
 * Miscellaneous utility functions and extensions.
 */
internal object AppUtils {

    /**
     * The first float's bits fill the high 32 bits and the second's the low 32. The mask keeps a
     * negative second value from sign-extending over the high half, e.g. 1f and -0f pack to
     * 0x3F80000080000000.
     */
    fun packFloatPair(float1: Float, float2: Float): Long {
        return ((java.lang.Float.floatToRawIntBits(float1).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(float2).toLong() and 0xFFFFFFFFL))
    }

    fun createDensity(context: Context): Density = Density(context)

    fun calculateAlignmentLine(child: LookaheadCapablePlaceable, alignmentLine: AlignmentLine): Int =
        child.calculateAlignmentLine(alignmentLine)

    val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    /**
     * Writes two uppercase digits per byte, high nibble first. Masking before the shift handles
     * negative bytes, e.g. -1 gives "FF" and 10 gives "0A".
     */
    fun ByteArray.toHexString(): String = buildString(2 * size) {
        for (b in this@toHexString) {
            val bi = b.toInt()
            append(HEX_DIGITS[(bi and 0xF0) ushr 4])
            append(HEX_DIGITS[bi and 0x0F])
        }
    }

    /**
     * Only the first size slots are checked, and the first null throws with its index. A size
     * larger than the array throws an index error instead.
     */
    fun checkNotNullElements(size: Int, array: Array<Any?>) {
        for (i in 0 until size) {
            if (array[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    /**
     * TimeUnit.convert truncates, so one source unit is 0 target units when the target is coarser.
     * The else branch then divides by how many source units make one target unit, e.g. 90.0
     * SECONDS to MINUTES gives 0, then 60, then 1.5.
     */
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

    /**
     * Reads the system property io.ktor.utils.io.<key>; a missing, non-integer or security-blocked
     * value yields defaultValue.
     */
    fun getIntProperty(key: String, defaultValue: Int): Int {
        val value = try {
            System.getProperty("io.ktor.utils.io.$key")
        } catch (e: SecurityException) {
            null
        }

        return value?.toIntOrNull() ?: defaultValue
    }

    val emptyArray: Array<Any?> = arrayOf()

    val emptyChars: CharArray = charArrayOf()

    val emptyInts: IntArray = IntArray(0)

    fun publicationsProvider(): AnalyticsTracker {
        return AppServices.tracker
    }

    /**
     * With a null event or no current dispatcher the event is dropped, not queued.
     */
    fun trackEvent(event: TrackingEvent?) {
        if (event != null) {
            val manager = ContinuationHelpers.currentDispatcher ?: return
            manager.onEvent(event)
        }
    }

    fun dispatchEvent(action: TrackingEvent?) {
        trackEvent(action)
    }

    fun getPublicationsProvider(): AnalyticsTracker = publicationsProvider()

    @get:JvmName("publicationsProviderValue")
    val publicationsProvider: AnalyticsTracker
        get() = publicationsProvider()

    val provider: AnalyticsTracker
        get() = publicationsProvider()

    fun getEvents(): AnalyticsTracker = publicationsProvider()

    /** The event factory under the name the main screen uses. */
    fun events(): AnalyticsTracker = publicationsProvider()

    /** Sends [event] (see trackEvent). */
    fun logEvent(event: TrackingEvent?) = trackEvent(event)

    /** Sends the screen event [event] (see trackEvent). */
    fun logScreen(event: TrackingEvent?) = trackEvent(event)

    fun getAnalyticsManager(): AnalyticsTracker = publicationsProvider()

    fun track(event: TrackingEvent?) = trackEvent(event)

    fun dispatch(event: TrackingEvent?) = trackEvent(event)

    fun log(event: TrackingEvent?) = trackEvent(event)

    /**
     * Anonymous classes use their full binary name, other classes their simple name.
     */
    fun Any.toStringWithIdentity(): String {
        val name = if (javaClass.isAnonymousClass) javaClass.name else javaClass.getSimpleName()
        return "$name@${String.format("", System.identityHashCode(this))}"
    }

    // The empty backing arrays of a map that holds no entries yet (app.collections.HashArrayMap)
    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any?>(0)
}
