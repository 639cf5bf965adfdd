/*
 * Packs a mode and two untyped objects into one callback whose meaning depends on which interface
 * calls it. As a listener event, the mode picks the listener type and its hooks. As a controller
 * action, the same three fields become a browser search request: a query string, a count and an
 * optional options bundle. That request is built into a ResultTask and handed to the facade's
 * handler.
 */
package app.callbacks;

import android.os.Bundle;

import app.player.internal.TaskRunnable;

import app.session2.Analytics2;
import app.session2.BrowserImpl;
import app.session2.ControllerConnection;
import app.session2.ControllerImpl;
import app.session2.MediaBrowserFacade;
import app.session2.MediaControllerFacade;
import app.session2.ResultTask;
import app.session2.SessionRequest;

public final class ControllerCallback implements common.ListenerList.Event, support.EventListeners.Event, ControllerConnection.Action, Analytics2.Dispatcher.Task {
    public final int mode;
    public final Object first;
    public final Object second;

    public ControllerCallback(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        // Mode 0 treats the listener as an ApplyLocaleCoroutine and calls its two hooks in this
        // order; any other value treats it as a PlayerEventListener.
        switch (this.mode) {
            case 0:
                ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
                applyLocaleCoroutine.onStateChanged();
                applyLocaleCoroutine.onEventsDispatched();
                return;
            default:
                ((analytics.PlayerEventListener) listener).onCommandsChanged();
                return;
        }
    }

    public final void run(ControllerImpl controller) {
        String query = (String) this.first;
        // On this path mode is not a selector but the count given to ResultTask, so the field
        // means different things depending on the caller.
        int count = this.mode;
        Bundle bundle = (Bundle) this.second;
        // Only browser controllers work here; a plain ControllerImpl throws ClassCastException.
        BrowserImpl browser = (BrowserImpl) controller;
        // A null bundle gives null options, not a default set; a non-null bundle is decoded
        // through the Options CREATOR.
        SessionRequest.Options options = bundle == null ? null : (SessionRequest.Options) SessionRequest.Options.CREATOR.fromBundle(bundle);
        // When the browser is not connected, the request is dropped and nothing is posted.
        if (browser.isConnected()) {
            MediaControllerFacade facade = browser.facade;
            ResultTask task = new ResultTask(browser, query, count, options);
            MediaBrowserFacade.Listener listener = (MediaBrowserFacade.Listener) facade.listener;
            if (listener != null) {
                // The listener read just above is captured in the TaskRunnable, so the runnable
                // uses that listener even if facade.listener changes later; with no listener, no
                // task is posted.
                common.Util.postOrRun(facade.handler, new TaskRunnable(task, 1, listener));
            }
        }
    }
}
