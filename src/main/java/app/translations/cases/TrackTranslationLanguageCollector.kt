package app.translations.cases

import kotlinx.coroutines.flow.FlowCollector

// Forwards every collected value to the downstream collector.
class TrackTranslationLanguageCollector(
    private val activity: FlowCollector<String>
): FlowCollector<String> {

    /**
     * Suspends until downstream handles the value, so back-pressure reaches the source.
     */
    override suspend fun emit(
        value: String
    ) {
        activity.emit(
            value
        )
    }
}
