/*
 * Callable that resets three shared states at once: the flag to false, the field list to an empty
 * list rather than null, and the options to null.
 */
package com.evtetra.app

import androidx.compose.runtime.MutableState
import subscription.remote.models.MssNextApiFields
import subscription.remote.models.Options

internal class ClearLoadingStateAction(
    private val flag: MutableState<Boolean>,
    private val fields: MutableState<List<MssNextApiFields>>,
    private val options: MutableState<Options?>
) : () -> Unit {
    override fun invoke() {
        flag.value = false
        fields.value = emptyList()
        options.value = null
    }
}
