package app.account2

import app.state.InternalStore
import store.BaseStore

// The my-account jobs hand their failures to the stores' permission handling under these names:
// the first callback runs once the device is registered again, the second on any other failure.

suspend fun BaseStore.Companion.handlePermissionException(
    error: Throwable,
    subscriptionScope: InternalStore,
    onBackClicked: (() -> Unit)?,
    onCancelClicked: () -> Unit
) = handlePermissionException(error, subscriptionScope, onBackClicked, onCancelClicked)

@JvmName("handlePermissionExceptionOf")
suspend fun BaseStore.Companion.handlePermissionException(
    exception: Throwable,
    bootstrap: InternalStore,
    onNotLoggedIn: () -> Unit,
    onNoPermission: () -> Unit
) = handlePermissionException(exception, bootstrap, onNotLoggedIn, onNoPermission)

/** The permission handling of a nested job: [navigatePermission] after a recovered device, [navigateAuthorization] otherwise. */
suspend fun handlePermissionException(
    throwable: Throwable,
    state: InternalStore,
    navigatePermission: () -> Unit,
    navigateAuthorization: () -> Unit
) = BaseStore.handlePermissionException(throwable, state, navigatePermission, navigateAuthorization)

/** The permission handling of this failure: [onRecovered] after a recovered device, [onFailure] otherwise. */
@JvmName("handlePermissionExceptionWith")
suspend fun Throwable.handlePermissionException(state: InternalStore, onRecovered: () -> Unit, onFailure: () -> Unit) =
    BaseStore.handlePermissionException(this, state, onRecovered, onFailure)
