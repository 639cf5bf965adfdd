package app.musicplayer

import androidx.compose.runtime.mutableStateOf

internal object NullValueProviderThree : (() -> Any?) {

    override fun invoke(): Any? {
        return mutableStateOf(null)
    }
}
