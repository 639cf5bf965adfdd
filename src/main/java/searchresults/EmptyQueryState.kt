/*
 * Initializer that creates a new mutable string state, passed to rememberSaveable.
 */
package searchresults

import androidx.compose.runtime.mutableStateOf

val EmptyQueryState = { mutableStateOf("")}
