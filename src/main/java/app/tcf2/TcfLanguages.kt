/*
 * Matches a language tag against the supported codes and returns the match in lowercase, or null
 * when nothing matches.
 */
package app.tcf2

import java.util.Locale

object TcfLanguages {

    val supportedLanguages = setOf(
        "AR", "BG", "CA", "CS", "DA", "DE", "EL", "EN", "ES", "ET",
        "EU", "FI", "FR", "GL", "HR", "HU", "IT", "JA", "LT", "LV", "MT",
        "NL", "NO", "PL", "PT", "PT_BR", "RO", "RU", "SK", "SL", "SR",
        "SR_LATN", "SV", "TR", "ZH"
    )

    fun findLanguage(language: String): String? {

        val lang = language.uppercase(Locale.ROOT)
        // Only the part before the first underscore is compared, so "pt_br" becomes "PT" and the
        // function returns "pt".
        val languageWithoutLocation = lang.split("_")[0]

        return supportedLanguages.firstOrNull { it == languageWithoutLocation }
            ?.lowercase(Locale.ROOT)
    }
}
