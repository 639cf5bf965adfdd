package app.musicplayer

import androidx.compose.runtime.mutableStateOf

internal object NullValueProviderTwo : (() -> Any?) {

    override fun invoke(): Any? {
        return mutableStateOf(null)
    }
}
