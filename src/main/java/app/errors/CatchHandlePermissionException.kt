package app.errors

import app.state.InternalStore
import store.BaseStore

/**
 * [BaseStore.handlePermissionException] with the failure as receiver, for `catch` blocks: a
 * device failure gets a recovery attempt, any other error runs [onFailure].
 */
suspend fun Throwable.catchHandlePermissionException(
    store: InternalStore,
    onRecovered: (() -> Unit)?,
    onFailure: () -> Unit,
) = BaseStore.handlePermissionException(this, store, onRecovered, onFailure)
