package app.consent.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.analytics2.LabeledValue
import gv.UiTheme
import app.viewutils.ViewPaddingUtils
import com.usercentrics.sdk.ui.components.UCTextView
import ro.orange.games.R

/**
 * A custom view that displays a link element with theme support.
 */
internal class UcLinkView
/**
 * Creates a new [UcLinkView] with the given [context].
 */
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    // Resolved lazily, after init has inflated the layout, so the lookup finds the child.
    private val ucLinkText: UCTextView by lazy(UcLinkTextLoader(this))

    init {
        // Inflates with this view as the parent, so the layout's children attach directly to it.
        LayoutInflater.from(context).inflate(R.layout.uc_link, this)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        // The dimension in pixels is truncated to an int and used for vertical padding only.
        resources
            .getDimension(R.dimen.ucLinkVerticalPadding)
            .toInt()
            .let { ViewPaddingUtils.setVerticalPadding(this, it) }
    }

    private fun setLinkText(label: String) {
        ucLinkText.text = label
    }

    /**
     * Binds a [LabeledValue] to the link view, setting its label and on-click callback.
     */
    fun bindLink(labeledValue: LabeledValue) {
        setLinkText(labeledValue.label)
        // This replaces any earlier listener, so binding again swaps the click target.
        setOnClickListener(LinkClickListener(labeledValue))
    }

    /**
     * Applies the given [theme] to the link text view typography.
     */
    fun applyTheme(theme: UiTheme) {
        ucLinkText.m(theme, false, true)
    }
}
