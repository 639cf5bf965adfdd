/*
 * Holds the AuthRemoteSource that RemoveFromRecentGamesContinuation calls and declares no
 * behaviour of its own.
 */
package recentgames2

import app.login3.AuthRemoteSource

class DefaultRemoveFromRecentGamesCase(val repository: AuthRemoteSource) {
}
