package app.favorites

import app.auth2.AuthGateway
import app.gateway.DefaultAuthGateway

class FavoritesCases(gateway: DefaultAuthGateway) {
    val repository: AuthGateway = gateway
}
