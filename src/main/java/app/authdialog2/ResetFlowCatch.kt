package app.authdialog2

import kotlinx.coroutines.flow.FlowCollector

/**
 * A profile sync that fails right after login leaves the login done: the device it checks is
 * registered by the user data sync that the login starts (AppStore's Action.Reload), which lists
 * the user's devices when their limit is reached.
 */
class ResetFlowCatch<T>(private val store: AuthStore) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, error: Throwable) {}
}
