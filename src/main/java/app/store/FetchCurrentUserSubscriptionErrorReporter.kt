/*
 * Reporter callback that reacts to a failure by emitting NavigationEvent.Back.
 */
package app.store

class FetchCurrentUserSubscriptionErrorReporter(private val onAction: (NavigationEvent) -> Unit, ) : () -> Unit {
    override operator fun invoke() {
        onAction(NavigationEvent.Back)
    }
}
