/*
 * Runs a media library service that builds one ExoPlayer and its library session in onCreate and
 * tears them down in onDestroy. onCreate first creates the notification provider (main and IO
 * dispatchers) and the session callback (main dispatcher), then the player, then the session, and
 * installs the provider last. onDestroy releases the player and the session, cancels both helpers'
 * coroutine scopes and, on Android O and later, deletes the notification channel.
 */
package com.evtetra.mca.exoPlayer

import android.os.Build
import android.os.Bundle

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SimpleBitmapLoader

import app.media.notification.MusicNotificationProvider
import app.media.notification.MediaSessionCallback

/**
 * Serves one shared session to every controller, and null once destroyed.
 */
class MusicService : MediaLibraryService() {

    /**
     * Stays null until onCreate builds it.
     */
    private var session: MediaLibraryService.MediaLibrarySession? = null
    private lateinit var musicSessionCallback: MediaSessionCallback
    private lateinit var musicNotificationProvider: MusicNotificationProvider

    override fun onGetSession(controller: MediaSession.ControllerInfo): MediaLibraryService.MediaLibrarySession? = session

    override fun onCreate() {
        super.onCreate()

        musicNotificationProvider = MusicNotificationProvider(Dispatchers.Main, applicationContext, Dispatchers.IO)
        musicSessionCallback = MediaSessionCallback(Dispatchers.Main)

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // Passing true lets the player handle audio focus. Noisy handling pauses playback when
        // audio output becomes noisy, for example when headphones are unplugged.
        val player = ExoPlayer.Builder(this)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
        // Artwork bitmaps load through SimpleBitmapLoader, wrapped in a caching loader.
        this.session = MediaLibraryService.MediaLibrarySession.Builder(this, player, musicSessionCallback)
            .setId("")
            .setExtras(Bundle.EMPTY)
            .setBitmapLoader(CacheBitmapLoader(SimpleBitmapLoader()))
            .build()
        // Installs the provider after the session exists.
        setMediaNotificationProvider(musicNotificationProvider)
    }

    override fun onDestroy() {
        super.onDestroy()
        session?.run {
            // Releasing the session does not release its player, so the player is released
            // explicitly here.
            player.release()
            try {
                release()
            } catch (e: Exception) {
            }
            // From here onGetSession returns null.
            session = null
        }

        // Both lateinit fields are assigned in onCreate, which runs before onDestroy.
        musicSessionCallback.scope.cancel()
        musicNotificationProvider.scope.cancel()
        // Notification channels exist only from API 26, so the deletion is skipped on earlier
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            musicNotificationProvider.notificationManager.deleteNotificationChannel("MusicNotificationChannel")

    }

}
