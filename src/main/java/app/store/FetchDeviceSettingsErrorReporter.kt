/*
 * Callback given to the error handler; it only emits NavigationEvent.Back.
 */
package app.store

class FetchDeviceSettingsErrorReporter ( private val onAction: (NavigationEvent) -> Unit) : () -> Unit {
  override operator fun invoke() {
    onAction(NavigationEvent.Back)
  }
}
