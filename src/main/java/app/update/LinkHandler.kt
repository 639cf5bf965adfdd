package app.update

/**
 * The pending version update as MainActivity.ContentHost hands it on to the nav graph; null when
 * the app is up to date.
 */
typealias LinkHandler = VersionUpdate?
