package app.content

import app.network.api.StoreApi
import kotlinx.coroutines.flow.flow

/** Fetches collection data. */
class FetchAlbumData constructor(private val repository : StoreApi) {
  /** Returns collection data stream. */
  operator fun invoke(albumId: String) = flow { emit(repository.getCollection(albumId)) }
}
