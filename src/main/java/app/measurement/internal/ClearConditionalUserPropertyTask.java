/*
 * Service task that, when run, forwards a request to clear a conditional user property, with its
 * origin, package name and parameter bundle, to the MeasurementApi held by the enclosing
 * MeasurementService.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;
import common.Preconditions;

public final class ClearConditionalUserPropertyTask extends MeasurementService.ServiceTask {
    public final String origin;
    public final String packageName;
    public final Bundle params;
    public final MeasurementService measurementService;

    public ClearConditionalUserPropertyTask(MeasurementService measurementService, String origin, String packageName, Bundle bundle) {
        // Binds this inner ServiceTask to its outer MeasurementService; the field assignment below
        // keeps a second reference for run.
        measurementService.super(true);
        this.origin = origin;
        this.packageName = packageName;
        this.params = bundle;
        this.measurementService = measurementService;
    }

    @Override // app.measurement.internal.MeasurementService.ServiceTask
    public final void run() throws RemoteException {
        MeasurementApi service = this.measurementService.service;
        Preconditions.checkNotNull(service);
        // A RemoteException from this call propagates out of run to whatever executes the task.
        service.clearConditionalUserProperty(this.origin, this.packageName, this.params);
    }
}
