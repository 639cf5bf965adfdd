/*
 * Runnable that picks one of two jobs by kind and casts payload to match, so payload must be a
 * ServiceConnectionHolder for kind 0 and a WakeLockHolder for any other kind; a wrong type throws
 * ClassCastException in run.
 */
package app.analytics3;

import android.content.ComponentName;
import android.util.Log;

import wakelock.WakeLockHolder;

/**
 * Kind 0 handles a measurement service disconnect; any other kind
 * force-releases a wake lock on timeout.
 */
public final class DisconnectOrWakeLockTask
        implements Runnable {
    public final Object payload;
    public final int kind;

    public DisconnectOrWakeLockTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AnalyticsEngine repo = ((ServiceConnectionHolder) payload).engine;
                // The component name serves only as the logged value of the disconnect message.
                ComponentName componentName = new ComponentName(((ServiceConnectionHolder) payload)
                        .engine.getContext(),
                        "com.google.android.gms.measurement"
                                + ".AppMeasurementService");
                repo.checkOnWorkerThread();
                // Only a live service reference triggers the log and reconnect, so a second
                // disconnect run finds null and does nothing; the engine's worker-thread check
                // runs before service is read and again before reconnect.
                if (repo.service != null) {
                    repo.service = null;
                    repo.getLog().info.logValue(componentName,
                            "Disconnected from device "
                                    + "MeasurementService");
                    repo.checkOnWorkerThread();
                    repo.reconnect();
                }
                return;
            }
            default: {
                WakeLockHolder wl = (WakeLockHolder) payload;
                // The held check, the release and the state change all happen under wl.lock, so
                // they cannot interleave with other code that locks the same object.
                synchronized (wl.lock) {
                    if (wl.isHeld()) {
                        String prefix = String.valueOf(wl.tag);
                        Log.e("WakeLock",
                                prefix.concat(" ** IS " +
                                        "FORCE-RELEASED ON " +
                                        "TIMEOUT **"));
                        wl.release();
                        // If the lock is still held after one release, state is set to 1 and
                        // notifyReleased runs; a lock that was not held at timeout is neither
                        // logged nor released.
                        boolean held = wl.isHeld();
                        if (held) {
                            wl.state = 1;
                            wl.notifyReleased();
                        }
                    }
                    break;
                }
            }
        }
    }
}
