package app.subscription

import kotlinx.coroutines.flow.Flow

/** The effects the view model's store publishes; see BaseViewModel.effectsFlow. */
val <State, Intent : Any, Effect : Any> BaseViewModel<State, Intent, Effect>.originalFlow: Flow<Effect>
    get() = effectsFlow

@JvmName("originalFlowOf")
fun <State, Intent : Any, Effect : Any> BaseViewModel<State, Intent, Effect>.getOriginalFlow(): Flow<Effect> = effectsFlow
