package store

/** How a store's reduce publishes the next state (BaseStore.reduce's statePublisher). */
typealias StatePublisher<State> = (State) -> Unit

/** How a store's reduce publishes a one-shot effect (BaseStore.reduce's effectPublisher). */
typealias EffectPublisher<Effect> = (Effect) -> Unit
