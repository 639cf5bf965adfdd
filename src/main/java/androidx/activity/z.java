/*
 * Provides string concatenation, SQLite statement execution preceded by logging, and a constructor
 * that keeps nothing from its arguments.
 */
package androidx.activity;

import android.database.sqlite.SQLiteStatement;

import com.clevertap.android.sdk.Logger;

public final class z {

    public static String concat(String str, String path) {
        return str + path;
    }

    /**
     * Logs the table joined with the constraint before running the statement.
     */
    public static void logAndExecute(String table, String constraint, SQLiteStatement ps) {
        Logger.i(table + constraint);
        ps.execute();
    }

    public z(com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime info, long value) {}
}
