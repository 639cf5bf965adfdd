/*
 * Lazily finds the link text view inside UcLinkView after its layout is inflated.
 */
package app.consent.ui

import com.usercentrics.sdk.ui.components.UCTextView
import ro.orange.games.R

internal class UcLinkTextLoader(private val view: UcLinkView) : Function0<UCTextView> {
    override fun invoke(): UCTextView {
        return view.findViewById(R.id.ucLinkText)
    }
}
