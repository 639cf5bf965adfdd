/*
 * Passes the callback a copy of the state with loading cleared.
 */
package app.store

class StateCopyAction(
    private val state: AppState,
    private val callback: (AppState)-> Unit) {
    operator fun invoke(){
        callback(state.copy(
            isLoading = false
        ))
    }
}
