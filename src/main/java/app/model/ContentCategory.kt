/*
 * Three content categories, each paired with the string value it carries.
 */
package app.model

enum class ContentCategory(val value: String) {
    OnlineGame(value = "ONLINE_GAME"),
    Game(value = "GAME"),
    MUSIC(value = "FULL_TRACK_MUSIC");
}
