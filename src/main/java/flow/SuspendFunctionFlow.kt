package flow

import kotlinx.coroutines.flow.Flow

/** The one value a suspend load gives, as a flow (app.storage.SettingsStore: the stored JSON or its text). */
typealias SuspendFunctionFlow = Flow<*>
