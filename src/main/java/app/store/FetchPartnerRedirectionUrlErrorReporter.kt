/*
 * Failure callback for the redirection URL fetch: emits NavigationEvent.Back.
 */
package app.store

class FetchPartnerRedirectionUrlErrorReporter(private val onAction: (NavigationEvent) -> Unit) : () -> Unit {
  override operator fun invoke() {
      onAction( NavigationEvent.Back)
  }
}
