/*
 * Takes the favorites repository and exposes it as an AuthGateway.
 */
package app.favorites

import app.auth2.AuthGateway
import favorites.repository.DefaultFavoritesRepository as DefaultAuthGateway

class FavoritesCases(gateway: DefaultAuthGateway) {
    val repository: AuthGateway = gateway
}
