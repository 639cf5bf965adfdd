package app.ui.text

import app.transfer.MultiTypeCallback
import py.a_2
import py.f_2

class TextLinkHandler(val onLinkClick: ((String) -> Unit)?) : a_2() {

    /**
     * When no handler is given, the builder is left untouched.
     */
    override fun d(builder: f_2.a_2) {
        onLinkClick?.let { onLinkClick ->
            builder.d = MultiTypeCallback(7, onLinkClick)
        }
    }
}
