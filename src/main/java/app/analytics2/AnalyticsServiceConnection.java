/*
 * Keeps a connection to a remote service interface and forwards hits through it, always on the
 * measurement thread after initialization. The service field doubles as the connection flag.
 * isConnected reports whether it is non-null, and sendHit returns false while it is null.
 * disconnect clears it after unbinding connectionCallback. Each successful send calls
 * scheduleUpload, which starts sessionTimer and asks uploadScheduler to run after the configured
 * delay.
 */
package app.analytics2;

import android.os.RemoteException;

import com.google.android.gms.common.util.VisibleForTesting;

import checks.Preconditions;
import app.callbacks.ServiceBinder;
import measurement.MeasurementExecutor;

import java.util.Collections;
import java.util.List;

@VisibleForTesting
public final class AnalyticsServiceConnection extends BaseComponent {
    /**
     * Null whenever no service is held; disconnect resets it, and sendHit reads it once into a
     * local before use.
     */
    public ServiceInterface service;
    public final SessionTimer sessionTimer;
    public final AbstractTask connectionCallback;
    public final UploadScheduler uploadScheduler;

    public AnalyticsServiceConnection(AppContext appContext) {
        super(appContext);
        this.sessionTimer = new SessionTimer(appContext.clock);
        this.connectionCallback = new AbstractTask(this);
        this.uploadScheduler = new UploadScheduler(this, appContext);
    }

    @Override
    public final void onInitialize() {
    }

    public final void disconnect() {
        AnalyticsContext analyticsContext;
        MeasurementExecutor.checkThread();
        checkInitialized();
        try {
            // Illegal-state or illegal-argument errors from unbinding are swallowed so the
            // reference below is still cleared.
            ServiceBinder.getInstance().unbindService(getContext(), this.connectionCallback);
        } catch (IllegalStateException | IllegalArgumentException unused) {
        }
        // The warning is logged only when a service was actually held, so a repeated disconnect
        // stays silent.
        if (this.service != null) {
            this.service = null;
            analyticsContext = getAnalytics();
            analyticsContext.checkInitialized();
            MeasurementExecutor.checkThread();
            ServiceStateLogger stateLogger = analyticsContext.stateLogger;
            MeasurementExecutor.checkThread();
            stateLogger.checkInitialized();
            stateLogger.logWarn("Service disconnected");
        }
    }

    public final boolean isConnected() {
        MeasurementExecutor.checkThread();
        checkInitialized();
        return this.service != null;
    }

    public final boolean sendHit(HitParams hitParams) {
        Preconditions.checkNotNull(hitParams);
        MeasurementExecutor.checkThread();
        checkInitialized();
        ServiceInterface serviceInterface = this.service;
        String str;
        if (serviceInterface == null) {
            return false;
        }
        // The path string depends only on useAlternatePath, and no extra items are sent, hence the
        // empty list.
        if (hitParams.useAlternatePath) {
            str = ServiceConstants.ALTERNATE_PATH.value;
        } else {
            str = ServiceConstants.DEFAULT_PATH.value;
        }
        List emptyList = Collections.emptyList();
        try {
            serviceInterface.sendHits(hitParams.params, hitParams.timestamp, str, emptyList);
            // Upload is rescheduled only after the remote call returns; a RemoteException skips
            // it, logs a warning and yields false.
            scheduleUpload();
            return true;
        } catch (RemoteException unused) {
            logWarn("Failed to send hits to AnalyticsService");
            return false;
        }
    }

    public final void scheduleUpload() {
        this.sessionTimer.start();
        this.uploadScheduler.schedule(ServiceConstants.SCHEDULE_DELAY.value.longValue());
    }
}
