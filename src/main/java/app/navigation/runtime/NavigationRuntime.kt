package app.navigation.runtime

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/** The navigation library's controller, under the name the dynamic graph code uses. */
typealias NavController = androidx.navigation.NavController

/** The navigation library's graph builder, under the name the dynamic graph code uses. */
typealias NavGraphBuilder = androidx.navigation.NavGraphBuilder

/**
 * Builds a [NavDeepLink] through the navigation library's deep-link DSL. A deep link needs an
 * uri pattern, an action or a mime type; this builder sets none, so [build] throws
 * IllegalStateException.
 */
class NavDeepLinkBuilder {
    fun build(): NavDeepLink = navDeepLink { }
}
