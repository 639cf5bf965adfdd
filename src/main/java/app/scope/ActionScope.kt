package app.scope

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine scope a screen's action handlers launch their work in.
 */
class ActionScope(val coroutineScope: CoroutineScope) : CoroutineScope by coroutineScope
