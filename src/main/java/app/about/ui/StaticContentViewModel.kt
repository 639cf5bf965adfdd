package app.about.ui

import androidx.lifecycle.viewModelScope
import app.subscription.BaseViewModel
import kotlinx.coroutines.launch
import store.BaseStore
import store.StaticContentEffect
import store.StaticContentIntent
import store.StaticContentState
import store.StaticContentStore

class StaticContentViewModel(
    structure: String,
    val onNetworkError: (StaticContentViewModel) -> Unit,
) : BaseViewModel<StaticContentState, StaticContentIntent, StaticContentEffect>() {
    private val store = StaticContentStore(viewModelScope)

    init {
        viewModelScope.launch {
            // Every Error effect, from the first load or later ones, calls onNetworkError with
            // this view model.
            originalFlow.collect(
                ErrorCollector(
                    this@StaticContentViewModel,
                ),
            )
        }

        // The first load starts at construction, so callers need not dispatch it.
        dispatch(StaticContentIntent.Load(structure))
    }

    override fun getStore(): BaseStore<StaticContentState, StaticContentIntent, StaticContentEffect> = store
}
