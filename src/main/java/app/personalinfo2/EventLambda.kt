/*
 * Sends the Clear event to the personal-info view model when invoked.
 */
package app.personalinfo2

import app.personalinfo.PersonalInfoEvent

private class EventLambda(private val viewModel: PersonalInfoViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(PersonalInfoEvent.Clear)
    }
}
