/*
 * A string-list state value built on MutableStateValue(StringValue). DEFAULT is a single shared
 * instance.
 */
package app.settings2

import values.MutableStateValue
import values.StringValue
import state.StateValue

class DefaultStringList : StateValue<List<String>>(MutableStateValue(StringValue)) {
    companion object {
        val DEFAULT = DefaultStringList()
    }
}
