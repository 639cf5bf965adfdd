/*
 * Serializable set of content kinds, each carrying a wire string, such as FULL_TRACK_MUSIC for
 * Track.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val value: String) {
    CloudGame("CLOUD_GAME"),
    OnlineGame("ONLINE_GAME"),
    Game("GAME"),
    Album("ALBUM"),
    Artist("ARTIST"),
    Track("FULL_TRACK_MUSIC"),
    AudiobookChapter("AUDIO_BOOK_CHAPTER"),
    Playlist("PLAYLIST"),
    Audiobook("AUDIO_BOOK"),
    Voucher("VOUCHER");

    companion object {
        /**
         * Both lookups scan every constant and return null when nothing matches; fromValue matches
         * the wire string and fromName matches the constant name.
         */
        fun fromValue(value: String): ContentType? = values().firstOrNull { it.value == value }
        fun fromName(name: String): ContentType? = values().firstOrNull { it.name == name }
    }
}
