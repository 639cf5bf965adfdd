/*
 * Opens a named SharedPreferences file in private mode (mode 0). A per-thread guard is checked and
 * flipped around the platform call.
 */
package app.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;
import util.ListFactory;

public final class SharedPreferencesLoader {
    // Marks whether no preferences load is currently running on this thread
    public static final LoadGuard LOCK = new LoadGuard();

    public static SharedPreferences openPreferences(Context context, String name) {
        FileIoType ioType = FileIoType.RAW_FILE_IO_TYPE;
        AppPrefs appPrefs;
        if (name.equals("")) {
            appPrefs = new AppPrefs();
        } else {
            appPrefs = null;
        }
        if (appPrefs != null) {
            return appPrefs;
        }
        ThreadLocal<Boolean> threadLocal = LOCK;
        // The guard is checked before being flipped to FALSE. The finally block restores TRUE even
        // if getSharedPreferences throws, so one failed open leaves the guard as it found it.
        ListFactory.checkState(threadLocal.get());
        threadLocal.set(Boolean.FALSE);
        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = context.getSharedPreferences(name, 0);
        } finally {
            threadLocal.set(Boolean.TRUE);
        }
        return sharedPreferences;
    }
}
