package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun TrackTranslationLanguageCase.invoke() = flow<String> {

    // Relays translationLanguageStream values in the collecting coroutine and ends when that flow ends.
    repository.translationLanguageStream()
        .collect(
            TrackTranslationLanguageCollector(this)
        )
}
