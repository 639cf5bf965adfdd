package app.musicplayer

import androidx.compose.runtime.mutableStateOf

internal object NullValueProviderFour : (() -> Any?) {

    override fun invoke(): Any? {
        return mutableStateOf(null)
    }
}
