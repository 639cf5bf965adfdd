/*
 * Function object that writes each page index it receives into the shared Compose state.
 */
package app.search

import androidx.compose.runtime.MutableState

class SearchPageStateSetter(private val pageIndexState: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        pageIndexState.value = value
    }
}
