package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun TrackTranslationsCase.invoke() = flow<String> {

    // Relays observeState values in the collecting coroutine and ends when that flow ends.
    repository.observeState()
        .collect(
            TrackTranslationsCollector(this)
        )
}
