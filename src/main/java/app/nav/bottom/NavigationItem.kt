package app.nav.bottom

import app.request2.IconRef

/**
 * One bottom-navigation entry; every field stays mutable after construction.
 */
internal data class NavigationItem(
    var id: Int,
    var route: String,
    var icon: IconRef,
    var title: String
)
