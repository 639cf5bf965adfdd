/*
 * Turns Dismiss navigation events into a call to onNetworkError with the view model. Every other
 * event is ignored.
 */
package help2

import kotlinx.coroutines.flow.FlowCollector
import help.HelpNavigationEvent

class NetworkErrorCollector(private val onNetworkError: (HelpViewModel)->Unit, private val viewModel: HelpViewModel) :
    FlowCollector<HelpNavigationEvent> {
    override suspend fun emit(value: HelpNavigationEvent) {
        when (value) {
            is HelpNavigationEvent.Dismiss -> onNetworkError(viewModel)
            else-> {}
        }
    }

}
