/*
 * An action callback that, when invoked, asks the given view model to load the stored code again.
 */
package app.about.ui

import app.ui.action.ActionCallback
import store.StaticContentIntent

class RetryClickHandler(
    private val viewModel: StaticContentViewModel,
    private val code: String,
) : ActionCallback() {
    override fun invoke() {
        viewModel.dispatch(StaticContentIntent.Load(code))
    }
}
