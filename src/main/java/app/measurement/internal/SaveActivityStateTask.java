/*
 * Service task that passes an Activity, wrapped in an ObjectWrapper, to the measurement service's
 * save-instance-state handler, together with a result callback and the task's timestamp.
 */
package app.measurement.internal;

import android.app.Activity;
import android.os.RemoteException;
import common.Preconditions;
import dynamic.ObjectWrapper;

public final class SaveActivityStateTask extends MeasurementService.ServiceTask {
    public final Activity activity;
    public final ResultCallback callback;
    public final MeasurementService.ActivityHolder outer;

    public SaveActivityStateTask(MeasurementService.ActivityHolder activityHolder, Activity activity, ResultCallback callback) {
        // The task belongs to the MeasurementService reached through the holder's outer field, and
        // run uses that same path to find the service.
        activityHolder.outer.super(true);
        this.activity = activity;
        this.callback = callback;
        this.outer = activityHolder;
    }

    @Override // app.measurement.internal.MeasurementService.ServiceTask
    public final void run() throws RemoteException {
        MeasurementApi service = this.outer.outer.service;
        Preconditions.checkNotNull(service);
        service.onActivitySaveInstanceState(new ObjectWrapper<>(this.activity), this.callback, this.timestamp);
    }
}
