/*
 * Singleton function object creating a new Compose state holding null per call.
 */
package app.musicplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ArtistIdState : () -> MutableState<String?> {

    override fun invoke(): MutableState<String?> {
        return mutableStateOf(null)
    }
}
