package app.musicplayer

import androidx.compose.runtime.mutableStateOf

internal object NullValueProviderOne : (() -> Any?) {

    override fun invoke(): Any? {
        return mutableStateOf(null)
    }
}
