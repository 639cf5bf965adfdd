package app.media.notification

import android.os.Bundle
import android.util.SparseBooleanArray
import androidx.appcompat.widget.p_2
import app.concurrent.AbstractTask
import app.concurrent.ResolvedFuture
import app.jobs.FutureUtils
import app.session2.ConsentDecision
import app.session2.MediaLibraryService
import app.session2.MediaSession
import app.session2.SessionCommand
import app.session2.SessionCommands
import app.session2.SessionError
import app.session2.SessionResultCode
import app.util.Assertions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import v4.FlagSet
import v4.MediaItem
import v4.Player

class MediaSessionCallback(mainDispatcher: CoroutineDispatcher) : MediaLibraryService.MediaLibrarySession.Callback {
  val scope: CoroutineScope = CoroutineScope(mainDispatcher + p_2.b())

  // Accepts every controller with all predefined session commands and every supported player command.
  override fun onConnect(
    session: MediaSession,
    controller: MediaSession.ControllerInfo
  ): MediaSession.ConnectionResult {
    val sessionCommands = HashSet<SessionCommand>().apply {
      for (i in SessionCommand.SESSION_COMMANDS) {
        add(SessionCommand(i))
      }
      for (i in SessionCommand.LIBRARY_COMMANDS) {
        add(SessionCommand(i))
      }
    }
    val availableCommands = SessionCommands(sessionCommands)
    val flags = SparseBooleanArray()
    for (command in Player.Commands.Builder.SUPPORTED_COMMANDS) {
      Assertions.checkState(true)
      flags.append(command, true)
    }
    val playerCommands = Player.Commands(FlagSet(flags))
    return MediaSession.ConnectionResult(
      SessionCommands(HashSet(availableCommands.commands)), playerCommands
    )
  }

  override fun onPostConnect() {
  }

  override fun onDisconnected() {
  }

  override fun onClose() {
  }

  override fun onCustomCommand(
    session: MediaSession,
    controller: MediaSession.ControllerInfo,
    customCommand: SessionCommand,
    args: Bundle
  ): ResolvedFuture<SessionError> = ResolvedFuture(SessionError(0))

  override fun onSetMediaItems(
    mediaSession: MediaSession,
    controller: MediaSession.ControllerInfo,
    mediaItems: List<MediaItem>,
    startIndex: Int,
    startPositionMs: Long
  ): AbstractTask<*> {
    return FutureUtils.chain(onAddMediaItems(mediaSession, controller, mediaItems), ConsentDecision(startIndex, startPositionMs))
  }

  override fun onGetLibraryRoot() = ResolvedFuture(SessionResultCode.of(-6))

  override fun onSearch() = ResolvedFuture(SessionResultCode.of(-6))

  override fun onSetRating() = ResolvedFuture(SessionResultCode.of(-6))
  override fun onUnsubscribe() = ResolvedFuture(SessionResultCode.of(-6))
  override fun onSubscribe() = ResolvedFuture(SessionResultCode.of(-6))
  override fun onGetChildren() = ResolvedFuture(SessionResultCode.of(-6))
  override fun onGetItem() = ResolvedFuture(SessionError(-6))
  override fun onGetSearchResult() = ResolvedFuture(SessionError(-6))

  override fun onPlaybackResumption() = ResolvedFuture(SessionResultCode.of(-6))
  override fun onAddMediaItems(
    mediaSession: MediaSession,
    controller: MediaSession.ControllerInfo,
    mediaItems: List<MediaItem>
  ): ResolvedFuture<List<MediaItem>> {
    return ResolvedFuture(mediaItems.map { it.buildUpon().apply { setMediaUri(it.requestMetadata.mediaUri) }.build() })
  }
}
