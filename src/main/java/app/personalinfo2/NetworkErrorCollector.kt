/*
 * Watches a flow and, for each PersonalInfoAction.Hidden value, calls the view model's
 * onNetworkError with that view model; it ignores every other value.
 */
package app.personalinfo2

import app.personalinfo.PersonalInfoAction
import kotlinx.coroutines.flow.FlowCollector

class NetworkErrorCollector<T>(
    private val viewModel: PersonalInfoViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PersonalInfoAction.Hidden) {
            viewModel.onNetworkError(viewModel)
        }
    }
}
