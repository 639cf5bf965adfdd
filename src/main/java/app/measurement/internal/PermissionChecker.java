/*
 * Returns Context.checkSelfPermission for UPDATE_DEVICE_STATS, which is
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package app.measurement.internal;

import android.content.Context;

public final class PermissionChecker {
    public static int checkUpdateDeviceStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
