/*
 * Lays out text views in a vertical container of horizontal rows, wrapping them like words. Widths
 * are estimated by measuring each view's text with a Paint at that view's text size, not by
 * measuring the views themselves. These estimates are compared with the full device screen width.
 */
package app.consent.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCTextView

object WrapLayoutBuilder {
    // Places the views in horizontal rows, starting a new row when the next view would exceed the screen width
    fun wrapViews(context: Context, views: ArrayList<UCTextView>, space: Int): LinearLayout {
        val paint = Paint()
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // Each view's budgeted width adds twice the space to its text width; for example, 100px of
        // text with space 8 counts as 116px.
        val extraWidth = space * 2

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        var currentRow = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        var currentWidth = 0f

        views.forEach { view ->
            paint.textSize = view.textSize
            val text = view.text.toString()
            val textWidth = paint.measureText(text)
            val totalWidth = textWidth + extraWidth

            // Wrapping is decided before the view is added. For example, on a 1080px screen with
            // 1000px used, a 116px view gives 1116 > 1080, so it starts a new row.
            if (currentWidth + totalWidth > screenWidth) {
                container.addView(currentRow)

                currentRow = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                currentWidth = 0f
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, space, 0)
            }

            currentRow.addView(view, layoutParams)
            currentWidth += totalWidth
        }

        // The last row is added only if it holds a view, so an empty list yields an empty
        // container.
        if (currentRow.childCount > 0) {
            container.addView(currentRow)
        }

        return container
    }
}
