/*
 * Builds a callback that hands the current login input list to a listener.
 */
package app.normeno

import app.login.LoginInputProperties
import androidx.compose.runtime.MutableState

fun createItemsChangeNotifier(
    loginPropertiesList: MutableState<List<LoginInputProperties>?>,
    onChange: (List<LoginInputProperties>) -> Unit
): () -> Unit {
    return {
        // Does nothing while the list is null.
        loginPropertiesList.value?.let { currentItems ->
            onChange(currentItems)
        }
    }
}
