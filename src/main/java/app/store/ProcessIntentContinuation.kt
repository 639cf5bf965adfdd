/*
 * Calls store.processIntent with all four arguments null each time invokeSuspend runs.
 */
package app.store

private class ProcessIntentContinuation(private val store: AppStore){
    suspend fun invokeSuspend() {
        store.processIntent(null, null, null, null)
    }

}
