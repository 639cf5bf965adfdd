/*
 * A Runnable that performs one of several jobs chosen by kind, casting data and target to
 * different types for each. Kind 0 fills missing client and advertising ids on an event batch,
 * notifies the executor's listeners, then delivers the batch to its Uri targets. Kind 1 flushes a
 * scheduler and, off the main thread, runs a pending delayed action. Kind 2 queues a data fetch
 * with a result callback on the service worker. Any other kind, including the 3 set by the
 * two-argument constructor, merges, validates and caps default event parameters, then stores them
 * and forwards them to the service worker.
 */
package measurement;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

import common.Checks;

import app.proto.SchedulerSupplier;

import app.analytics2.AdIdHelper;
import app.analytics2.AdIdState;
import app.analytics2.AppContext;

import app.measurement.internal.ResultCallback;

import app.analytics3.AnalyticsConstants;
import app.analytics3.AppMeasurement;
import app.analytics3.DelayedAction;
import app.analytics3.EventUtils;
import app.analytics3.GetDataTask;
import app.analytics3.Scheduler;
import app.analytics3.ServiceWorker;
import app.analytics3.SessionParcelable;
import app.analytics3.SetDefaultParamsTask;

public final class MeasurementTask implements Runnable {

    /**
     * Meaning depends on kind: executor for 0, DelayedAction for 1, AppMeasurementDynamiteService
     * for 2, parameter Bundle otherwise; run() casts without checking, so a mismatched type throws
     * ClassCastException.
     */
    public Object data;
    /**
     * Receiver of the job: EventBatch for 0, Scheduler for 1, ResultCallback for 2, AppMeasurement
     * otherwise.
     */
    public Object target;
    // selects which job run() performs
    public final int kind;

    /**
     * Argument order is data, kind, target, which differs from the field order; kind must agree
     * with the objects passed or run() fails on its casts.
     */
    public MeasurementTask(Object data, int kind, Object target) {
        this.kind = kind;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    EventBatch batch = (EventBatch) target;
                    MeasurementSource source = batch.source;
                    AdIdState adIdState = batch.getComponent(AdIdState.class);
                    // An id already on the batch is kept; only an empty or null client id is
                    // fetched from the provider.
                    if (TextUtils.isEmpty(adIdState.clientId)) {
                        AppContext appContext = source.appContext;
                        AppContext.checkInitialized(appContext.clientIdProvider);
                        adIdState.clientId = appContext.clientIdProvider.getClientId();
                    }
                    // The advertising id is looked up only when the source opts in and none is set
                    // yet.
                    if (source.collectAdvertisingId && TextUtils.isEmpty(adIdState.advertisingId)) {
                        AppContext appContext = source.appContext;
                        AppContext.checkInitialized(appContext.adIdHelper);
                        AdIdHelper adIdHelper = appContext.adIdHelper;
                        adIdHelper.ensureInitialized();
                        AdvertisingIdClient.Info info = adIdHelper.getAdvertisingIdInfo();
                        String id;
                        if (info != null) {
                            id = info.a;
                        } else {
                            id = null;
                        }
                        // An empty id is normalised to null, so the empty-check above still treats
                        // it as missing.
                        adIdState.advertisingId = !TextUtils.isEmpty(id) ? id : null;
                        // Info is fetched a second time for the tracking flag, which is true only
                        // when that info is non-null and its b field is false.
                        adIdHelper.ensureInitialized();
                        AdvertisingIdClient.Info latestInfo = adIdHelper.getAdvertisingIdInfo();
                        adIdState.adTrackingEnabled = latestInfo != null && !latestInfo.b;
                    }
                    MeasurementExecutor executor = (MeasurementExecutor) data;
                    // Listeners fire after the ids are filled and before delivery, on whatever
                    // thread runs this task.
                    Iterator i = executor.listeners.iterator();
                    while (i.hasNext()) {
                        Listener listener = (Listener) i.next();
                        listener.onEvent();
                    }
                    EventBatch deliveredBatch = (EventBatch) target;
                    // Delivery requires a worker thread and a submitted batch; these checks come
                    // only after the listeners have been notified.
                    Checks.checkNotMainThread("deliver should be called from worker thread");
                    Checks.checkState("Measurement must be submitted", deliveredBatch.submitted);
                    ArrayList<UriEvent> uriEvents = deliveredBatch.uriEvents;
                    if (!uriEvents.isEmpty()) {
                        // each Uri receives the batch only once
                        HashSet<Uri> seen = new HashSet<>();
                        for (UriEvent event : uriEvents) {
                            Uri uri = event.getUri();
                            if (!seen.contains(uri)) {
                                seen.add(uri);
                                event.deliverTo(deliveredBatch);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    Scheduler scheduler = ((Scheduler) target);
                    scheduler.flush();
                    // On the main thread the task only flushes and re-posts itself through the
                    // scheduler's handler instead of running the action there.
                    if (SchedulerSupplier.isMainThread())
                        scheduler.getHandler().schedule(this);
                    else {
                        // Reading and then zeroing scheduledTime means the action runs here only
                        // if a nonzero time was pending; a time of 0 skips it.
                        boolean andSet = ((DelayedAction) data).scheduledTime != 0L;
                        ((DelayedAction) data).scheduledTime = 0L;
                        if (andSet)
                            ((DelayedAction) data).run();
                    }
                    return;
                }
            case 2:
                {
                    ServiceWorker serviceWorker = ((AppMeasurementDynamiteService) data).c.getServiceWorker();
                    ResultCallback callback = ((ResultCallback) target);
                    // The worker is started and checked before its session state is read and the
                    // fetch task is queued.
                    serviceWorker.ensureRunning();
                    serviceWorker.ensureSafe();
                    SessionParcelable handler = serviceWorker.getSessionParcelable(false);
                    serviceWorker.runTask(new GetDataTask(serviceWorker, handler, callback));
                    return;
                }
            default:
                {
                    AppMeasurement measurement = (AppMeasurement) target;
                    Bundle param = (Bundle) data;
                    Bundle b;
                    // An empty bundle replaces the stored defaults as it is, which clears them and
                    // skips validation and capping.
                    if (param.isEmpty()) {
                        b = param;
                    } else {
                        // Starts from the stored defaults, so keys absent from param keep their
                        // earlier values; param can only add, replace or remove keys.
                        b = measurement.getPrefs().defaultEventParams.copy();
                        if (measurement.getConfig().getBoolean(null, AnalyticsConstants.COPY_DEFAULT_PARAMS)) {
                            b = new Bundle(b);
                        }
                        for (String o : param.keySet()) {
                            Object object = param.get(o);
                            // Only String, Long, Double or null values get past this check; any
                            // other type is logged and skipped, and is also reported through
                            // reportEventError when isInvalidParamType is true.
                            if ((object != null) && !(object instanceof String) && !(object instanceof Long) && !(object instanceof Double)) {
                                measurement.getEventHelper();
                                if (EventUtils.isInvalidParamType(object)) {
                                    measurement.getEventHelper();
                                    EventUtils.reportEventError(measurement.context, null, 27, null, null, 0);
                                }
                                measurement.getLogger().warningLog.logInvalidValue(o, object, "Invalid default event parameter type. Name, value");
                                continue;
                            }
                            if (EventUtils.isReservedParamName(o)) {
                                measurement.getLogger().warningLog.logInvalidName(o, "Invalid default event parameter name. Name");
                                continue;
                            }
                            // A null value deletes the key from the merged defaults rather than
                            // storing null.
                            if (object == null) {
                                b.remove(o);
                                continue;
                            }
                            // A value that fails isValidParam against the configured maximum
                            // length is not added to b.
                            if (measurement.getEventHelper().isValidParam("param", o, measurement.getConfig().getMaxParamLength(null, false), object)) {
                                measurement.getEventHelper().putParam(b, o, object);
                            }
                        }
                        measurement.getEventHelper();
                        int limit;
                        // The cap depends on the version check: 100 keys when it passes, otherwise
                        // 25.
                        if (measurement.getConfig().getVersionInfo().isVersionSupported(201500000)) {
                            limit = 100;
                        } else {
                            limit = 25;
                        }
                        boolean contains = false;
                        if (limit < b.size()) {
                            // keep the first keys in sorted order, drop the rest
                            Iterator o2 = (new TreeSet<>(b.keySet())).iterator();
                            for (int index = 0; o2.hasNext(); index++) {
                                Object next = o2.next();
                                if (index >= limit) {
                                    b.remove((String) next);
                                }
                            }
                            contains = true;
                        }
                        if (contains) {
                            measurement.getEventHelper();
                            EventUtils.reportEventError(measurement.context, null, 26, null, null, 0);
                            measurement.getLogger().warningLog.warn("Too many default event parameters set. Discarding beyond event parameter limit");
                        }
                    }
                    // Stored even when empty, so an empty param persists an empty default set.
                    measurement.getPrefs().defaultEventParams.set(b);
                    // An empty param is forwarded to the service worker only when the
                    // SET_DEFAULT_PARAMS flag is on; a non-empty one always is.
                    if (!param.isEmpty() || measurement.getConfig().getBoolean(null, AnalyticsConstants.SET_DEFAULT_PARAMS)) {
                        ServiceWorker a1 = measurement.getServiceWorker();
                        a1.ensureRunning();
                        a1.ensureSafe();
                        SessionParcelable a2 = a1.getSessionParcelable(false);
                        a1.runTask(new SetDefaultParamsTask(a1, a2, b, 1));
                    }
                    return;
                }
        }
    }

    /**
     * Builds the default-parameters job; kind 3 has no case of its own and is handled by default.
     */
    public MeasurementTask(AppMeasurement measurement, Bundle bundle) {
        this.kind = 3;
        this.target = measurement;
        this.data = bundle;
    }
}
