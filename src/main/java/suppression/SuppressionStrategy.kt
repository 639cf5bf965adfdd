package suppression

import java.lang.reflect.Method

/**
 * Adds an exception to the suppressed exceptions of the one it was thrown alongside. The base looks
 * Throwable.addSuppressed up by reflection and does nothing where the platform has none;
 * throwables.ThrowableSuppression calls it directly where it exists.
 */
open class SuppressionStrategy {
    open fun suppress(cause: Throwable, exception: Throwable) {
        addSuppressed?.invoke(cause, exception)
    }

    private companion object {
        val addSuppressed: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.size == 1 }
    }
}
