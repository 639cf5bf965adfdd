package androidx.activity;

import android.database.sqlite.SQLiteStatement;

import app.runtime.l0_2;

public final class z implements de.n_2.a_2 {

    /**
     * Plain concatenation, so a null argument is written as "null".
     */
    public static String concat(String str, String path) {
        return str + path;
    }

    @Override
    public void a(Object listener) {
        ((fc.b_2) listener).I();
    }

    public static void logAndExecute(String table, String constraint, SQLiteStatement ps) {
        // The log call comes before execute, so it runs even if the statement fails.
        l0_2.i(table + constraint);
        ps.execute();
    }

    public z(fc.b_2.a_2 info, long value) {}
}
