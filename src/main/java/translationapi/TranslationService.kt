package translationapi

import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

/** The consent settings' legal-basis texts, loaded per language. */
interface TranslationService {
    /** Loads the texts in [language]; getTranslations then gives them. */
    fun loadTranslations(language: String)

    /** Null until texts have been loaded. */
    fun getTranslations(): LegalBasisLocalization?
}
