/*
 * A bottom-navigation entry holding a numeric id, a route, an icon image request and a title.
 */
package app.nav.bottom

import coil.request.ImageRequest as IconRef

data class NavigationItem(
    var id: Int,
    var route: String,
    var icon: IconRef,
    var title: String
)
