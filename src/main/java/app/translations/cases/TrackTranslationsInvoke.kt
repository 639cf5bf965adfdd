package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun TrackTranslationsCase.invoke() = flow<String> {

    // Relays translationsStream values in the collecting coroutine and ends when that flow ends.
    repository.translationsStream()
        .collect(
            TrackTranslationsCollector(this)
        )
}
