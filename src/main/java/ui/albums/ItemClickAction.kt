/*
 * Click handler bound to one list position that reports that position's item string.
 */
package ui.albums

class ItemClickAction(
    private val onItemClick: (String) -> Unit,
    private val items: List<String>,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(currentIndex: Int) {
        // The currentIndex argument is ignored and the constructor index is used instead. An index
        // outside items throws IndexOutOfBoundsException.
        onItemClick(items[index])
    }
}
