/*
 * Maps each period unit to its one-letter code in value.
 */
package app.subscription

enum class PeriodUnit(val value: String) {
    DAY("D"),
    MONTH("M"),
    YEAR("Y")
}
