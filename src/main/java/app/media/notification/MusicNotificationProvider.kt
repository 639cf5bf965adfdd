/*
 * Supplies the Media3 session notification for music playback. It makes sure a low-importance
 * channel exists on Android 8.0 and later and builds a media-style notification from the player's
 * metadata with one play/pause action. It then loads the artwork off the main thread and pushes a
 * rebuilt notification through the provider callback. One NotificationCompat.Builder is shared
 * between the notification returned at once and the later update, and both use the same
 * notification id, so the update replaces the first one. The class also implements Parcelable, but
 * writeToParcel stores no state.
 */
package app.media.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Action
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import app.image.loadBitmap
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ro.orange.games.R

class MusicNotificationProvider(
    mainDispatcher: CoroutineDispatcher,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : MediaNotification.Provider, Parcelable {
    companion object {
        @JvmField
        val CREATOR = Creator()

        private const val MUSIC_NOTIFICATION_CHANNEL_ID = "MusicNotificationChannel"
        /**
         * Reused for the initial and the artwork-updated notification so the second replaces the
         * first.
         */
        private const val NOTIFICATION_ID = 1001
    }

    val notificationManager: NotificationManager
    val scope: CoroutineScope
    
    init {
        // Construction throws IllegalStateException if the notification service is unavailable.
        this.notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?: error("Required value was null.")
        // SupervisorJob keeps one failed artwork load from cancelling the scope and later loads.
        this.scope = CoroutineScope(mainDispatcher + SupervisorJob())
    }

    override fun createNotification(
        session: MediaSession,
        customLayout: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback
    ): MediaNotification {
        // Notification channels only exist from API 26. The lookup limits creation to the first
        // call that finds no channel with this id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(MUSIC_NOTIFICATION_CHANNEL_ID) == null) {
            
            val channel = NotificationChannel(
                MUSIC_NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }
        val player = session.player
        val metadata = player.mediaMetadata
        val builder = NotificationCompat.Builder(this.context, MUSIC_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(metadata.title)
            .setContentText(metadata.artist)
            .setSmallIcon(R.drawable.ic_notification)
            .setStyle(MediaStyleNotificationHelper.MediaStyle(session))

        // playWhenReady reflects whether playback is requested, so it can be true while the player
        // is still buffering.
        val isPlaying = player.playWhenReady
        val currentMediaItem = player.currentMediaItem
        val mediaUri = currentMediaItem?.localConfiguration?.uri
        
        // The current item's URI is compared with the marker Uri "emptyUri"; a missing item or URI
        // gives null, which does not match.
        val isEmptyUri = mediaUri == Uri.parse("emptyUri")
        val buttonStringRes = if (isPlaying) R.string.pause else R.string.play
        // For example, a normal item with playWhenReady true gets the pause icon, the pause label
        // and command 1. The marker URI gets empty_vector and command -1 while the label still
        // follows isPlaying.
        val playButtonIconResId = if (isEmptyUri) R.drawable.empty_vector else {
            if (isPlaying) R.drawable.ic_music_pause_button else R.drawable.ic_music_play_button
        }
        // The code is passed as the Long command of the media action PendingIntent.
        val commandCode = if (isEmptyUri) -1 else 1

        val playButton = Action(
            IconCompat.createWithResource(this.context, playButtonIconResId),
            this.context.getString(buttonStringRes),
            actionFactory.createMediaActionPendingIntent(session, commandCode.toLong())
        )
        
        // Adds the play/pause action as the notification's only action.
        builder.let {
            for (action in listOf(playButton)) {
                action?.let { action1: Action ->
                    it.addAction(action1)
                }
            }
        }
        // setLargeIcon receives the loaded bitmap or null, then the callback is handed a fresh
        // build of the same builder.
        setupArtwork(metadata.artworkUri, builder::setLargeIcon) {
            onNotificationChangedCallback.onNotificationChanged(
                MediaNotification(NOTIFICATION_ID, builder.build())
            )
        }
        // Returned without waiting for the artwork coroutine.
        return MediaNotification(NOTIFICATION_ID, builder.build())
    }

    private fun setupArtwork(
        artworkUri: Uri?,
        onBitmapLoaded: (Bitmap?) -> Unit,
        onNotificationUpdate: () -> Unit
    ) {
        // The coroutine starts on the main dispatcher, so the builder update and callback run
        // there; only the load moves to ioDispatcher.
        this.scope.launch {
            val bitmap = loadArtworkBitmap(artworkUri)
            onBitmapLoaded(bitmap)
            onNotificationUpdate()
        }
    }

    /**
     * A null artwork URI yields a null bitmap without calling loadBitmap.
     */
    private suspend fun loadArtworkBitmap(artworkUri: Uri?): Bitmap? =
        withContext(ioDispatcher) {
            artworkUri?.let { url ->
                loadBitmap(url, context)
            }
        }

    /**
     * Returning false reports the custom command as unhandled.
     */
    override fun handleCustomCommand(session: MediaSession, action: String, extras: Bundle): Boolean {
        // Not used
        return false
    }
    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
       // Not used
    }
    /**
     * Instantiated once as CREATOR; newArray returns an array of the requested size filled with
     * nulls.
     */
    class Creator : Parcelable.Creator<MusicNotificationProvider> {
        override fun createFromParcel(parcel: Parcel): MusicNotificationProvider {
            TODO("mainDispatcher")
        }

        override fun newArray(size: Int): Array<MusicNotificationProvider?> {
            return arrayOfNulls<MusicNotificationProvider>(size)
        }
    }
}
