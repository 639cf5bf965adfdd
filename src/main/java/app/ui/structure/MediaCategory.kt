/*
 * Names five media categories: genre, publisher, track, album and playlist.
 */
package app.ui.structure

enum class MediaCategory{GENRE, PUBLISHER, TRACK, ALBUM, PLAYLIST}
