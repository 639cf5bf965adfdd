package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** A list of ids a screen's state follows (the favourites of one content type). */
typealias UiStateFlow = MutableStateFlow<List<String>>
