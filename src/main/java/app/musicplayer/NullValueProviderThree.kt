package app.musicplayer

import androidx.compose.ui.platform.j2_2

internal object NullValueProviderThree : (() -> Any?) {

    override fun invoke(): Any? {
        return j2_2.H(null)
    }
}
