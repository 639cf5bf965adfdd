package app.normeno

import app.login.LoginInputProperties
import androidx.compose.runtime.MutableState

// Returns a callback that writes the new text into the item at [index], if present
fun createItemTextUpdater(
    index: Int,
    loginPropertiesList: MutableState<List<LoginInputProperties>?>
): (String) -> Unit {
    // A null list makes this a no-op. The item is changed in place and the list itself is never
    // replaced.
    return { it ->
        loginPropertiesList.value?.get(index)?.let { selectedItem ->
            selectedItem.input = it
        }
    }
}
