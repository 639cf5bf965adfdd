/*
 * Enum of content kinds read from upper-case serial names, with each constant bound to exactly one
 * string.
 */
package app.remote.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RemoteContentType {
    @SerialName("CLOUD_GAME")
    CloudGame,

    @SerialName("ONLINE_GAME")
    OnlineGame,

    @SerialName("GAME")
    Game,

    @SerialName("ALBUM")
    Album,

    @SerialName("ARTIST")
    Artist,

    /**
     * The serial name differs from the constant name: input FULL_TRACK_MUSIC decodes to Track.
     */
    @SerialName("FULL_TRACK_MUSIC")
    Track,

    @SerialName("AUDIO_BOOK_CHAPTER")
    AudiobookChapter,

    @SerialName("PLAYLIST")
    Playlist,

    @SerialName("AUDIO_BOOK")
    Audiobook,

    @SerialName("VOUCHER")
    Voucher,
}
