/*
 * Screen state held by SplashStore; both flags start true.
 */
package splash

data class SplashState(
    val isLoading: Boolean = true,
    val isAuthenticated: Boolean = true,
)
