/*
 * Each now() call returns a new Timestamp built with no arguments.
 */
package time

import dates.Timestamp

class Clock {
    fun now(): Timestamp = Timestamp()
}
