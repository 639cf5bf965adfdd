/*
 * Stores the latest value and calls each registered callback once with it.
 */
package app.consent3

class ValueNotifier<T : Any> {

    @Volatile
    @JvmField
    var value: T? = null

    val callbacks = ArrayList<((T) -> Unit)?>()

    fun setValue(value: T) {
        this.value = value
        // Callbacks are copied and the list is cleared before any callback runs, so a callback
        // that registers again waits for the next value.
        val listeners = callbacks.toList()
        callbacks.clear()
        for (listener in listeners) {
            listener?.invoke(value)
        }
    }
}
