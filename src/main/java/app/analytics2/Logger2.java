/*
 * Wraps one object whose type depends on the constructor, and each method casts it to the type it
 * needs. The no-argument constructor creates an ArrayList with initial capacity 3, which appendAll
 * fills. The AnalyticsImpl constructor backs logEvent, and the AppContext constructor backs the
 * accessors and the log methods. A method called on an instance built by another constructor fails
 * with ClassCastException. The level helpers all go through log, which writes to the Android log
 * and, for warnings and errors, also stores a compact line in the session log.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics3.AnalyticsImpl;
import app.analytics3.AnalyticsState;
import app.analytics3.EventLogger;
import app.analytics3.EventTask;
import common.Preconditions;
import measurement.MeasurementExecutor;
import tracking.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class Logger2 implements EventLogger {

    public final Object wrapped;

    public Logger2() {
        this.wrapped = new ArrayList<>(3);
    }

    /**
     * Maps null to the empty string, so formatMessage leaves that slot out.
     */
    public static String stringify(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof Boolean) {
            return obj == Boolean.TRUE ? "true" : "false";
        }
        if (obj instanceof Throwable) {
            return ((Throwable) obj).toString();
        }
        return obj.toString();
    }

    /**
     * Joins the non-empty parts. The separator is ": " after the message and ", " after each
     * value, so ("Sent", 3, null, "x") gives "Sent: 3, x". With an empty message, the first value
     * has no separator before it.
     */
    public static String formatMessage(String str, Object obj, Object obj2, Serializable serializable) {
        String str2 = "";
        if (str == null) {
            str = str2;
        }
        String stringify = stringify(obj);
        String stringify2 = stringify(obj2);
        String stringify3 = stringify(serializable);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(str)) {
            builder.append(str);
            str2 = ": ";
        }
        if (!TextUtils.isEmpty(stringify)) {
            builder.append(str2);
            builder.append(stringify);
            str2 = ", ";
        }
        if (!TextUtils.isEmpty(stringify2)) {
            builder.append(str2);
            builder.append(stringify2);
            str2 = ", ";
        }
        if (!TextUtils.isEmpty(stringify3)) {
            builder.append(str2);
            builder.append(stringify3);
        }
        return builder.toString();
    }

    /**
     * Spreads an array, collection, iterable or iterator into the wrapped list. Null is ignored,
     * an empty array adds nothing, and any other type throws. Collection is tested before Iterable
     * so that collections take the bulk addAll path.
     */
    public final void appendAll(Object obj) {
        if (obj != null) {
            if (obj instanceof Object[]) {
                Object[] objArr = (Object[]) obj;
                if (objArr.length > 0) {
                    ArrayList arrayList = (ArrayList) this.wrapped;
                    arrayList.ensureCapacity(arrayList.size() + objArr.length);
                    Collections.addAll((ArrayList) this.wrapped, objArr);
                }
            } else if (obj instanceof Collection) {
                ((ArrayList) this.wrapped).addAll((Collection) obj);
            } else if (obj instanceof Iterable) {
                for (Object add : (Iterable) obj) {
                    ((ArrayList) this.wrapped).add(add);
                }
            } else if (obj instanceof Iterator) {
                Iterator it = (Iterator) obj;
                while (it.hasNext()) {
                    ((ArrayList) this.wrapped).add(it.next());
                }
            } else {
                throw new UnsupportedOperationException("Don't know how to spread ".concat(obj.getClass().toString()));
            }
        }
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        // A null or empty app id is never queued; it is reported on the state's error channel if a
        // state exists and is silently dropped otherwise.
        if (TextUtils.isEmpty(str)) {
            AnalyticsState analyticsState = ((AnalyticsImpl) this.wrapped).state;
            if (analyticsState != null) {
                analyticsState.getLogger().errorChannel.logValue(str2, "AppId not known when logging event");
                return;
            }
            return;
        }
        ((AnalyticsImpl) this.wrapped).getScheduler().submit(new EventTask(this, str, str2, bundle));
    }

    /**
     * Levels passed to log are android.util.Log priorities: 2 verbose, 3 debug, 5 warn, 6 error.
     */
    public final void debug(Object obj, String str) {
        log(3, str, obj, null, null);
    }

    public final void error(String str) {
        log(6, str, null, null, null);
    }

    public final void verbose(Object obj, String str) {
        log(2, str, obj, null, null);
    }

    public final void warn(Object obj, String str) {
        log(5, str, obj, null, null);
    }

    public Logger2(AppContext appContext) {
        Preconditions.checkNotNull(appContext);
        this.wrapped = appContext;
    }

    public Logger2(AnalyticsImpl analyticsImpl) {
        this.wrapped = analyticsImpl;
    }

    public final Tracker getTracker() {
        return ((AppContext) this.wrapped).tracker;
    }

    public final AnalyticsFacade getFacade() {
        return ((AppContext) this.wrapped).getFacade();
    }

    public final MeasurementExecutor getPrimaryConfig() {
        AppContext appContext = (AppContext) this.wrapped;
        Preconditions.checkNotNull(appContext.executor);
        return appContext.executor;
    }

    public final AnalyticsContext getSettings() {
        AppContext appContext = (AppContext) this.wrapped;
        AppContext.checkInitialized(appContext.settings);
        return appContext.settings;
    }

    public final SessionInfo getSessionInfo() {
        AppContext appContext = (AppContext) this.wrapped;
        AppContext.checkInitialized(appContext.sessionInfo);
        return appContext.sessionInfo;
    }

    public final Context getContext() {
        return ((AppContext) this.wrapped).context;
    }

    /**
     * With no logger on the AppContext, only the Android log is written. With a logger, the
     * message is printed when the tag allows that level, and at level 5 or higher it is also added
     * to the session log.
     */
    public final void log(int i, String str, Object obj, Object obj2, Serializable serializable) {
        AppContext appContext = (AppContext) this.wrapped;
        SessionInfo target = null;
        Logger2 logger2;
        if (appContext != null) {
            logger2 = appContext.logger;
        } else {
            logger2 = null;
        }
        if (logger2 != null) {
            String tag = ServiceConstants.LOG_TAG.defaultValue;
            if (Log.isLoggable(tag, i)) {
                Log.println(i, tag, formatMessage(str, obj, obj2, serializable));
            }
            // Warnings and errors are also written to the session log.
            if (i >= 5) {
                // Locking the shared logger makes concurrent callers build and store their lines
                // one at a time.
                synchronized (logger2) {
                    // Unlike the Android log path, a null message fails here.
                    Preconditions.checkNotNull(str);
                    if (i < 0) {
                        i = 0;
                    }
                    // Clamps the level so it indexes the nine-character level string; 6 picks 'E'
                    // and anything above 8 picks '?'.
                    int levelIndex = i >= 9 ? 8 : i;
                    char flag = ((AppContext) logger2.wrapped).runtimeMode.isActive() ? 'C' : 'c';
                    char charAt = "01VDIWEA?".charAt(levelIndex);
                    String buildTag = BuildInfo.TAG;
                    String message = formatMessage(str, AnalyticsFacade.sanitize(obj), AnalyticsFacade.sanitize(obj2), AnalyticsFacade.sanitize(serializable));
                    // A line is "3", the level char, the flag, the build tag, ":" and the
                    // sanitized message, so an error in active mode starts "3EC". The extra 4 in
                    // the capacity covers those four fixed characters.
                    StringBuilder builder = new StringBuilder(String.valueOf(buildTag).length() + 4 + String.valueOf(message).length());
                    builder.append("3");
                    builder.append(charAt);
                    builder.append(flag);
                    builder.append(buildTag);
                    builder.append(":");
                    builder.append(message);
                    String line = builder.toString();
                    // Longer lines lose their tail.
                    if (line.length() > 1024) {
                        line = line.substring(0, 1024);
                    }
                    SessionInfo sessionInfo = ((AppContext) logger2.wrapped).sessionInfo;
                    // Nothing is stored until session info exists and is initialized, so earlier
                    // warnings reach only the Android log.
                    if (sessionInfo != null && sessionInfo.initialized) {
                        target = sessionInfo;
                    }
                    if (target != null) {
                        target.logStore.put(line);
                    }
                }
            }
            return;
        }
        String tag = ServiceConstants.LOG_TAG.defaultValue;
        if (Log.isLoggable(tag, i)) {
            Log.println(i, tag, formatMessage(str, obj, obj2, serializable));
        }
    }

    /**
     * The Serializable becomes the second formatted value, printed after obj.
     */
    public final void warn(Object obj, Serializable serializable, String str) {
        log(5, str, obj, serializable, null);
    }

    public final void error(Object obj, String str) {
        log(6, str, obj, null, null);
    }

    public final void warn(String str) {
        log(5, str, null, null, null);
    }

    public final void verbose(String str) {
        log(2, str, null, null, null);
    }
}
