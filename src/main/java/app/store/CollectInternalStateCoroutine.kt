package app.store

import androidx.compose.ui.platform.j2_2

class CollectInternalStateCoroutine(private val store: IntentHandlingAuthStore) {
    suspend operator fun invoke(){
        // SelectUserState is the selector, reading authState from each state.
        j2_2.v(store.state.stateFlow, SelectUserState).collect(InternalStateCollector(store))
    }
}
