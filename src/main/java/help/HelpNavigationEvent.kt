/*
 * Navigation effects the help store emits to the help screen.
 */
package help

sealed class HelpNavigationEvent {
    data class NavigateToStaticContent(val path: String) : HelpNavigationEvent()
    object Dismiss : HelpNavigationEvent()
}
