package app.content

import app.network.api.ContentApi
import kotlinx.coroutines.flow.flow

/** Fetches article rating data. */
class FetchArticleRating(private val repository : ContentApi) {
  /** Returns article rating data stream. */
  operator fun invoke(contentId: String) = flow { emit(repository.fetchConfig(contentId)) }
}
