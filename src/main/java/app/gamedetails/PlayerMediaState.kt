package app.gamedetails

import app.games.ui.playbackDetails
import com.google.android.exoplayer2.Player

/** The player's state as the playback analytics events name it ("playing", "buffering", ...). */
fun Player.mediaState(): String = playbackDetails(this)
