/*
 * Retry callback that requests a fresh load by dispatching Reload, the same event the view model
 * sends on creation.
 */
package app.personalinfo2

import app.personalinfo.PersonalInfoEvent
import app.ui.action.ActionCallback

class RetryAction(
    private val viewModel: PersonalInfoViewModel
) : ActionCallback() {

    override fun invoke() {
        viewModel.dispatch(PersonalInfoEvent.Reload)
    }
}
