package app.musicplayer

import androidx.compose.runtime.mutableStateOf

internal object FalseValueProvider : (() -> Any?) {

    override fun invoke(): Any? {
        return mutableStateOf(false)
    }
}
