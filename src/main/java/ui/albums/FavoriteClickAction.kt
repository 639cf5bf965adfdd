/*
 * Click action that forwards each call to the wrapped onClick callback.
 */
package ui.albums

@Suppress("ParameterWrapping", "MaxLineLength")
class FavoriteClickAction(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
