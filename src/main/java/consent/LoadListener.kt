package consent

/** Told once the consent settings have been loaded and stored. */
typealias LoadListener = () -> Unit
