/*
 * Holds shared defaults: a zero-by-zero size constraint and a zero flag.
 */
package app.ui.field

internal object Defaults {
    val packedSize = SizeConstraints.of(0, 0)
    const val zeroFlag = 0
}
