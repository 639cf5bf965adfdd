package app.navigation.model

/** The navigation graph a structure's "navGraph" property holds; see NavGraphSpec. */
typealias NavGraphModel = app.navigation.spec.NavGraphSpec
