package app.store

import androidx.compose.ui.platform.j2_2

class CollectSecondaryStateCoroutine(private val store: IntentHandlingAuthStore) {
    suspend operator fun invoke(){
        // SelectSecondaryState is the selector, reading contingents from each state.
        j2_2.v(store.state.stateFlow, SelectSecondaryState).collect(SecondaryStateCollector(store))
    }
}
