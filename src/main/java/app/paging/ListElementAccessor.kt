package app.paging

/** Reads the entry at the given index; no content type is given, so it always returns null. */
internal class ListElementAccessor(
    private val entries: List<Any?>,
) : (Int) -> Any? {

  override fun invoke(index: Int): Any? {
    // Out-of-range indexes still throw, although the value is discarded.
    entries[index]
    return null
  }
}
