package app.musicplayer

import androidx.compose.ui.platform.j2_2

internal object NullValueProviderOne : (() -> Any?) {

    override fun invoke(): Any? {
        return j2_2.H(null)
    }
}
