/*
 * Service task that asks the MeasurementApi of the enclosing MeasurementService for the
 * conditional user properties of an origin and package, with results delivered through a
 * ResultCallback.
 */
package app.measurement.internal;

import android.os.RemoteException;
import common.Preconditions;

public final class GetConditionalUserPropertiesTask extends MeasurementService.ServiceTask {
    public final String origin;
    public final String packageName;
    public final ResultCallback resultCallback;
    public final MeasurementService measurementService;

    public GetConditionalUserPropertiesTask(MeasurementService measurementService, String origin, String packageName, ResultCallback callback) {
        measurementService.super(true);
        this.origin = origin;
        this.packageName = packageName;
        this.resultCallback = callback;
        this.measurementService = measurementService;
    }

    @Override // app.measurement.internal.MeasurementService.ServiceTask
    public final void onFailure() {
        // On failure the same callback receives null, so a caller waiting on it is still answered
        // and must handle a null result.
        this.resultCallback.onResult(null);
    }

    @Override // app.measurement.internal.MeasurementService.ServiceTask
    public final void run() throws RemoteException {
        MeasurementApi service = this.measurementService.service;
        Preconditions.checkNotNull(service);
        // Results come back only through the callback, since run returns nothing.
        service.getConditionalUserProperties(this.origin, this.packageName, this.resultCallback);
    }
}
