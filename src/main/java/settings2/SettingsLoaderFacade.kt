package settings2

/** The settings loader, as the settings store names the one it is given. */
internal typealias SettingsLoaderFacade = SettingsLoader
