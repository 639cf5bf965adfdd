/*
 * Receives Android broadcasts and forwards two kinds to a PageUtils instance, always while holding
 * that instance's monitor. A connectivity-change broadcast updates the stored connectivity and
 * keeps the current dispatch-enabled flag. A radio-powered broadcast requeues message 1 with the
 * dispatch token on the shared handler when dispatch isn't blocked.
 */
package app.analytics2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.common.util.VisibleForTesting;

public final class ConnectivityReceiver extends BroadcastReceiver {
    
    @VisibleForTesting
    public static final String CLASS_NAME;

    public final ConnectivityListener listener;

    static {
        // Used as an extra key, and radio-powered broadcasts that carry it are ignored.
        CLASS_NAME = ConnectivityReceiver.class.getName();
    }

    public ConnectivityReceiver(PageUtils pageUtils) {
        this.listener = pageUtils;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            Boolean bool = Boolean.FALSE;
            if (intent.getExtras() != null) {
                bool = Boolean.valueOf(intent.getExtras().getBoolean("noConnectivity"));
            }
            boolean booleanValue = bool.booleanValue();
            ConnectivityListener connectivityListener = this.listener;
            // Missing extras count as connected, because noConnectivity then stays false.
            boolean connected = !booleanValue;
            PageUtils pageUtils = (PageUtils) connectivityListener;
            synchronized (pageUtils) {
                pageUtils.updateConnectivity(pageUtils.dispatchEnabled, connected);
            }
        } else if ("com.google.analytics.RADIO_POWERED".equals(action) && !intent.hasExtra(CLASS_NAME)) {
            PageUtils pageUtils2 = (PageUtils) this.listener;
            synchronized (pageUtils2) {
                if (!pageUtils2.isDispatchBlocked()) {
                    HandlerHolder handlerHolder = pageUtils2.handlerHolder;
                    Object token = PageUtils.DISPATCH_TOKEN;
                    // Removing the pending messages first keeps repeated broadcasts from stacking
                    // duplicate dispatch messages with this token.
                    handlerHolder.handler.removeMessages(1, token);
                    Handler handler = handlerHolder.handler;
                    handler.sendMessage(handler.obtainMessage(1, token));
                }
            }
        }
    }
}
