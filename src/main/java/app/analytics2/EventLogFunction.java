/*
 * Script function that logs a named event through a measurement service, using the origin and
 * timestamp of the container taken from the proxy. It takes an event name and an optional
 * parameter bundle and converts that bundle to an Android Bundle. It always returns NULL, even
 * when the service call fails with a RemoteException, which is only logged as a warning.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.RemoteException;

import common.Preconditions;
import logging.Logger2;
import proxy.ContainerProxy;
import runtime.EvaluationContext;
import service.ServiceRef;

public final class EventLogFunction extends Function2 {

    public final ServiceRef service;

    public final ProxyHandle proxyHandle;

    public EventLogFunction(ServiceRef serviceRef, ContainerProxy containerProxy) {
        this.service = serviceRef;
        this.proxyHandle = containerProxy;
    }

    @Override
    public final Value<?> evaluate(EvaluationContext evaluationContext, Value<?>... args) {
        Value obj;
        int size = args.length;
        boolean validCount = false;
        if (size == 1 || args.length == 2) {
            validCount = true;
        }
        Preconditions.checkArgument(validCount);
        Preconditions.checkArgument(args[0] instanceof StringValue);
        if (args.length > 1) {
            obj = args[1];
        } else {
            obj = SpecialValue.NULL;
        }
        // The optional second argument must be NULL or a bundle value, and NULL reaches the
        // service as a null Bundle.
        Preconditions.checkArgument(obj == SpecialValue.NULL || (obj instanceof BundleValue));
        ContainerValue container = ((ContainerProxy) this.proxyHandle).getContainer();
        String str = ((StringValue) args[0]).value;
        Bundle bundle = obj == SpecialValue.NULL ? null : BundleConverter.toBundle(((BundleValue) obj).map);
        try {
            this.service.logEvent(container.origin, str, container.timestamp(), bundle);
        } catch (RemoteException e) {
            String valueOf = String.valueOf(e.getMessage());
            Logger2.warn(valueOf.length() != 0 ? "Error calling measurement proxy:".concat(valueOf) : new String("Error calling measurement proxy:"));
        }
        return SpecialValue.NULL;
    }
}
