/*
 * Forwards a device-settings failure with the current state, a null argument and a reporter that
 * navigates back.
 */
package app.store

import store.BaseStore

class FetchDeviceSettingsErrorHandler ( private val store: AppStore, private val onAction: (NavigationEvent) -> Unit) {
  suspend fun handle(throwable: Throwable) {
    BaseStore.handlePermissionException(
      throwable,
      store.getState(),
      null,
      FetchDeviceSettingsErrorReporter(onAction)
    )
  }
}
