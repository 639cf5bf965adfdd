package app.consent.ui

import android.view.View
import app.analytics2.LabeledValue

/** Runs the link's action (the value it was bound with) when the link view is clicked. */
internal class LinkClickListener(private val link: LabeledValue) : View.OnClickListener {
    override fun onClick(view: View) {
        (link.value as? Function0<*>)?.invoke()
    }
}
