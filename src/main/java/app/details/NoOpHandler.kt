/*
 * A function over annotated text ranges that does nothing when invoked.
 */
package app.details

import androidx.compose.ui.text.AnnotatedString

internal object NoOpHandler : (AnnotatedString.Range<out Any>) -> Unit {
    override fun invoke(p1: AnnotatedString.Range<out Any>) {}
}
