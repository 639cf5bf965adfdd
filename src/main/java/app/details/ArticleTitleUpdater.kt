/*
 * A callable that turns on the loading flag and copies the current item's status into the title
 * state.
 */
package app.details

import androidx.compose.runtime.MutableState
import app.wallet.local.UserObroTroItem

class ArticleTitleUpdater(
    private val loading: MutableState<Boolean>,
    private val articleState: MutableState<UserObroTroItem?>,
    private val titleState: MutableState<String>
) : (() -> Unit) {

    override fun invoke() {
        loading.value = true
        // A null item clears the title to an empty string rather than keeping the previous title.
        titleState.value = articleState.value?.status ?: ""
    }
}
