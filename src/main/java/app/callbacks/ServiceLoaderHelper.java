/*
 * Reports a format change to an ApplyLocaleCoroutine through three hooks in order, and supplies a
 * fixed service iterator that holds one default job provider.
 */
package app.callbacks;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.jobs.JobProvider;
import app.player.internal.DecoderEvaluation;

public final class ServiceLoaderHelper implements common.ListenerList.Event {
    public ServiceLoaderHelper(ApplyLocaleCoroutine.EventContext eventContext, androidx.media3.common.Format format, DecoderEvaluation evaluation) {
    }

    public final void invoke(Object listener) {
        ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
        applyLocaleCoroutine.onInputFormatChanged();
        applyLocaleCoroutine.onFormatDecoded();
        applyLocaleCoroutine.onDecoderReused();
    }

    public static Iterator serviceIterator() {
        try {
            // A fresh one-element list with a new DefaultJobProvider on every call, so callers
            // never share a provider instance.
            return Arrays.asList(new JobProvider[]{new services.DefaultJobProvider()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the provider is rethrown as ServiceConfigurationError,
            // with the original kept as its cause.
            ServiceConfigurationError serviceConfigurationError = new ServiceConfigurationError(e.getMessage());
            serviceConfigurationError.initCause(e);
            throw serviceConfigurationError;
        }
    }
}
