package dates

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A point in time, in epoch milliseconds; now when nothing is given.
 */
class Timestamp(private val epochMillis: Long = System.currentTimeMillis()) {

    constructor(calendar: Calendar) : this(calendar.timeInMillis)

    val calendar: Calendar
        get() = Calendar.getInstance().apply { timeInMillis = epochMillis }

    /** Whole days since the epoch. */
    val dayIndex: Long
        get() = TimeUnit.MILLISECONDS.toDays(epochMillis)

    fun millis(): Long = epochMillis
}
