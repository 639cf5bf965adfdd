package lists

/** Turns a service's raw text lists (legal bases, opt-out links, retention periods) into entries. */
object ListFactory {
    /** Blank values are dropped and the rest trimmed. */
    fun toSectionItems(values: List<String>): List<String> = values.map { it.trim() }.filter { it.isNotEmpty() }
}
