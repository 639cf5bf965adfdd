package app.nav.bottom

/**
 * Returns its argument as an Int, giving the slide-in offset.
 */
object ItemIndexSelector : (Number) -> Int {
    override fun invoke(value: Number): Int = value.toInt()
}
