/*
 * Favorite content kinds, each with a string value; OnlineGame's has a space, CloudGame's none.
 */
package com.evtetra.business.content.models

enum class FavoritesContentType(val value: String) {
    OnlineGame("Online Game"),
    Game("Game"),
    Album("Album"),
    Artist("Artist"),
    Track("Track"),
    Playlist("Playlist"),
    Audiobook("Audiobook"),
    CloudGame("CloudGame")
}
