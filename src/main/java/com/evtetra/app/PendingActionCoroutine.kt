/*
 * Coroutine body that passes any stored deep-link data to the activity's mainExecutor once, then
 * clears the field.
 */
package com.evtetra.app

import kotlinx.coroutines.CoroutineScope

class PendingActionCoroutine(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        activity.deepLinkData?.let { activity.mainExecutor(it) }
        activity.deepLinkData = null
    }
}
