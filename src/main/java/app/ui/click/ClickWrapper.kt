package app.ui.click

/** A card's tap handler: runs [onClick] on each tap. */
class ClickWrapper(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() = onClick()
}
