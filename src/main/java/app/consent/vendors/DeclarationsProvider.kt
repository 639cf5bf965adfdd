/*
 * Loads the Declarations model for a requested language code.
 */
package app.consent.vendors

import com.usercentrics.tcf.core.model.gvl.Declarations

interface DeclarationsProvider {
    fun fetchDeclarations(language: String): Declarations
}
