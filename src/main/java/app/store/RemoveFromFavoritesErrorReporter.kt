/*
 * Callback for removal failures; invoking it only emits NavigationEvent.Back.
 */
package app.store

class RemoveFromFavoritesErrorReporter  ( private val onAction: (NavigationEvent) -> Unit ) : () -> Unit {
  override operator fun invoke() {
    onAction( NavigationEvent.Back)
  }
}
