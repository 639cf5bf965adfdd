package listeners

/** Told when the vendor list's texts have been loaded in a new language. */
fun interface LanguageChangeCallback {
    fun onLanguageChanged()
}
