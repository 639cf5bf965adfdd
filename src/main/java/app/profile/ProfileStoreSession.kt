package app.profile

import app.state.InternalStore

/** The session store this profile store reports to (its [ProfileStore.sessionState]). */
internal val ProfileStore.store: InternalStore get() = sessionState
