package app.nav.bottom

/**
 * Returns its argument as an Int, giving the slide-out offset.
 */
object ItemCountSelector : (Number) -> Int {
    override fun invoke(value: Number): Int = value.toInt()
}
