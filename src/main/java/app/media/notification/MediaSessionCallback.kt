/*
 * Handles requests to add items to a media library session: each item is rebuilt with its
 * request-metadata URI as its own URI, and the list comes back in an already-completed future.
 */
package app.media.notification

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class MediaSessionCallback(mainDispatcher: CoroutineDispatcher) : MediaLibraryService.MediaLibrarySession.Callback {
  /**
   * The SupervisorJob keeps a failing child coroutine from cancelling its siblings in this scope.
   */
  val scope: CoroutineScope = CoroutineScope(mainDispatcher + SupervisorJob())

  override fun onAddMediaItems(
    mediaSession: MediaSession,
    controller: MediaSession.ControllerInfo,
    mediaItems: List<MediaItem>
  ): ListenableFuture<List<MediaItem>> {
    return Futures.immediateFuture(mediaItems.map { it.buildUpon().apply { setUri(it.requestMetadata.mediaUri) }.build() })
  }
}
