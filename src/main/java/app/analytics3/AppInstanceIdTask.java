/*
 * Fetches the app instance id from the measurement service and hands it to a thread waiting on a
 * shared AtomicReference. run holds the reference's monitor the whole time and notifies it on
 * every outcome: consent denied, no service, a failed call or success. A non-null id is also
 * written to the identity holder and to preferences.
 */
package app.analytics3;

import com.google.android.gms.common.internal.Preconditions;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 获取应用实例 ID 的任务
 */
public final class AppInstanceIdTask implements Runnable {
    public final AtomicReference reference;
    public final AnalyticsEngine owner;
    public final SessionParcelable request;

    public AppInstanceIdTask(AnalyticsEngine engine, AtomicReference atomicReference, SessionParcelable session) {
        this.reference = atomicReference;
        this.request = session;
        this.owner = engine;
    }

    @Override
    public final void run() {
        // Waiters must synchronize on this same reference, both to call wait and to read the
        // result.
        synchronized (this.reference) {
            try {
                // Without analytics-storage consent, the id is cleared from identity, preferences
                // and the reference, and no remote call is made.
                if (!this.owner.getPrefs().getConsentState().isAnalyticsStorageGranted()) {
                    this.owner.getLog().info.log("Analytics storage consent denied; will not get app instance id");
                    this.owner.getIdentity().setAppInstanceId(null);
                    this.owner.getPrefs().appInstanceId.set(null);
                    this.reference.set(null);
                    return;
                }

                AnalyticsEngine engine = this.owner;
                MeasurementService measurementService = engine.service;
                // With no service, the reference keeps its old content and only an error is
                // logged.
                if (measurementService == null) {
                    engine.getLog().error.log("Failed to get app instance id");
                    return;
                }

                Preconditions.checkNotNull(this.request);
                this.reference.set(measurementService.getAppInstanceId(this.request));
                String appInstanceId = (String) this.reference.get();
                // A null reply is stored in the reference but does not overwrite the stored id.
                if (appInstanceId != null) {
                    this.owner.getIdentity().setAppInstanceId(appInstanceId);
                    this.owner.getPrefs().appInstanceId.set(appInstanceId);
                }
                // Reached only when the remote call did not throw.
                this.owner.onRemoteCallDone();
            } catch (RemoteException e) {
                this.owner.getLog().error.logWith(e, "Failed to get app instance id");
            } finally {
                // Because this is in finally, the waiter is woken even on the early returns and
                // after a RemoteException.
                this.reference.notify();
            }
        }
    }
}
