/*
 * Seven media kinds, each paired with a string value; the first three share ContentCategory's
 * strings.
 */
package app.model

enum class MediaKind(val value: String) {
    OnlineGame(value = "ONLINE_GAME"),
    Game(value = "GAME"),
    Track(value = "FULL_TRACK_MUSIC"),
    AudiobookChapter(value = "AUDIO_BOOK_CHAPTER"),
    Album(value = "ALBUM"),
    PlayList(value = "PLAYLIST"),
    Audiobook(value = "AUDIO_BOOK");

}
