/*
 * Shared click action that does nothing, for places that need a callback without behaviour.
 */
package app.artist.banner

internal object NoOpAction : () -> Unit {

    override fun invoke() {
    }

}
