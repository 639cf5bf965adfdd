package app.core

import kotlin.jvm.internal.Lambda
import state.StateHolder

internal object StateHolderProvider : Lambda<Any>(0), () -> Any {
    /**
     * Needs nothing from the container; each call returns a new StateHolder.
     */
    override fun invoke(): Any = StateHolder()
}
