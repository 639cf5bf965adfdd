package header

import seltenia.SelteNiaLink
import seltenia.LanguageState

/**
 * The second-layer header's state: the language choice, and what a tap on one of its links does.
 */
interface HeaderViewModel {
    val languageState: LanguageState?

    fun onLinkClick(link: SelteNiaLink)
}
