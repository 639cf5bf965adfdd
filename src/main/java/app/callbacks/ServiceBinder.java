/*
 * Serves as a listener event that reports a toggle change, as a component factory that delegates
 * to TransportRegistrar.a, and through a static helper that reads a session service interface from
 * an incoming parcel.
 */
package app.callbacks;

import android.os.Parcel;

import com.google.firebase.datatransport.TransportRegistrar;

import app.session2.MediaSessionService;

public final class ServiceBinder implements common.ListenerList.Event, components.ComponentFactory {
    public ServiceBinder() {
    }

    public ServiceBinder(ApplyLocaleCoroutine.EventContext eventContext, boolean flag) {
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onToggleChanged();
    }

    public final Object create(components.ComponentContainer container) {
        return TransportRegistrar.a(container);
    }

    public static MediaSessionService readInterface(Parcel parcel, String descriptor) {
        // enforceInterface throws SecurityException when the parcel's interface token does not
        // match descriptor, so the binder is only read after the check passes.
        parcel.enforceInterface(descriptor);
        return MediaSessionService.Stub.asInterface(parcel.readStrongBinder());
    }
}
