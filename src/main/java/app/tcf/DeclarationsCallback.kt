/*
 * Success callback for a declarations fetch, passed by changeLanguage with the requested language.
 */
package app.tcf

import com.usercentrics.tcf.core.model.gvl.Declarations

internal class DeclarationsCallback(
        private val store: TcfVendorListRepository,
        private val language: String,
        private val onDone: () -> Unit
) : (Declarations) -> Unit {

    override fun invoke(declarations: Declarations) {
        // The repository's language is set only here, on success, so a failed fetch leaves the old
        // language and maps in place.
        store.language = language
        store.purposes = declarations.a
        store.specialPurposes = declarations.b
        store.features = declarations.c
        store.specialFeatures = declarations.d
        store.stacks = declarations.e
        store.dataCategories = declarations.f
        onDone()
    }
}
