package app.core

/** The consent module's service locator, under the name its providers take it by. */
typealias ServiceLocatorImpl = ServiceLocator2
