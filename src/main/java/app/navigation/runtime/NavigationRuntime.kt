package app.navigation.runtime

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink

/** The navigation library's controller, under the name the dynamic graph code uses. */
typealias NavController = androidx.navigation.NavController

/** The navigation library's graph builder, under the name the dynamic graph code uses. */
typealias NavGraphBuilder = androidx.navigation.NavGraphBuilder

/**
 * Builds a [NavDeepLink] for the uri pattern [uri] through the navigation library's deep-link DSL.
 */
class NavDeepLinkBuilder(private val uri: String) {
    fun build(): NavDeepLink = navDeepLink { uriPattern = uri }
}
