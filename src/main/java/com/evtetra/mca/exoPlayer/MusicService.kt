package com.evtetra.mca.exoPlayer

import android.os.Build
import android.os.Bundle

import app.player.internal.p0_2
import app.player.internal.u_2

import e2.i0_2

import app.jobs.g0_2
import app.jobs.v0_2

import k00.q

import app.session2.h6_2
import app.session2.j2_2
import app.session2.k3_2
import app.session2.b_2

import app.media.notification.MusicNotificationProvider
import app.media.notification.MediaSessionCallback

/**
 * Serves one shared session to every controller through both c and h, and null once destroyed.
 */
class MusicService : j2_2() {

    private var session: j2_2.b_2? = null
    private lateinit var musicSessionCallback: MediaSessionCallback
    private lateinit var musicNotificationProvider: MusicNotificationProvider

    override fun c(controller: k3_2.d_2): j2_2.b_2? = session
    override fun h(controller: k3_2.d_2): j2_2.b_2? = session

    override fun onCreate() {
        super.onCreate()

        musicNotificationProvider = MusicNotificationProvider(q.a, applicationContext, v0_2.c)
        musicSessionCallback = MediaSessionCallback(scope = q.a)

        val audioAttributes = v4.b_2(2, 0, 1, 1, 0)
        // Each builder setter checks that build has not been called yet
        val player = p0_2(u_2(this).apply {
            i3.a_2.f(!v)
            j = audioAttributes
            k = true
            i3.a_2.f(!v)
            l = true
            i3.a_2.f(!v)
            // Set last, because after this the checks above would no longer pass.
            v = true
        })
        this.session = j2_2.b_2(
            this,
            "",
            player,
            musicSessionCallback,
            Bundle.EMPTY,
            b_2(h6_2())
        )
        val notificationProvider = musicNotificationProvider
        // Installs the provider under lock B, after the session exists.
        synchronized(B) {
            G = notificationProvider
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player first, then detaches the session; any exception there is swallowed,
        // so the session is still cleared.
        session?.run {
            c().release()
            try {
                synchronized(k3_2.b) {
                    k3_2.c.remove(a.h)
                }
                a.l()
            } catch (e: Exception) {
            }
            // From here c and h return null.
            session = null
        }

        // Scopes are cancelled only after the session is gone.
        g0_2.b(musicSessionCallback.scope, null)
        g0_2.b(musicNotificationProvider.scope, null)
        // Only runs on API 26 (O) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            i0_2.a(musicNotificationProvider.notificationManager)

    }

}
