/*
 * A retry callback that, when invoked, re-dispatches the load of the same structure to the given
 * view model.
 */
package app.library

import library.LibraryIntent as LibraryEvent
import app.ui.action.ActionCallback

class RetryLoadAction(
    private val viewModel: LibraryViewModel,
    private val structure: String,
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(LibraryEvent.LoadStructure(structure))
    }
}
