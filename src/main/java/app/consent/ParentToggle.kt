package app.consent

/**
 * A switch's value that others follow: every listener hears each change.
 */
class ParentToggle(initialValue: Boolean) {
    var value: Boolean = initialValue
        private set
    private val listeners = ArrayList<(Boolean) -> Unit>()

    fun setValue(newValue: Boolean) {
        if (newValue == value) return
        value = newValue
        listeners.toList().forEach { it(newValue) }
    }

    fun addListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    fun clear() {
        listeners.clear()
    }
}
