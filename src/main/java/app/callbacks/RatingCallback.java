/*
 * Serves as both a legacy session task and a listener event. As a task it asks the session
 * callback for a rating result, but only while the player has a current item. As an event, kind 0
 * reaches a Target and any other kind reports start and finish to a StatsListener.
 */
package app.callbacks;

import app.checks.JsonHelper;
import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.session2.LegacyStub;
import app.session2.MediaSession;
import app.util.ListenerSet;

public final class RatingCallback implements ListenerSet.Event,
                                              LegacyStub.LegacyTask,
                                              ListenerList.Event {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public RatingCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * owner must be a LegacyStub for this cast to succeed.
     */
    @Override
    public final void run(MediaSession.ControllerInfo controller) {
        LegacyStub stub = (LegacyStub) this.owner;
        if (stub.session.player.getCurrentItem() != null) {
            // onSetRating is called only when an item is current; its result is passed to
            // checkNotNull with this message and then not kept.
            JsonHelper.checkNotNull(stub.session.callback.onSetRating(), "onSetRating must return non-null future");
        }
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Target) obj).onRatingEvent();
                return;
            default:
                StatsListener listener = (StatsListener) obj;
                listener.onRatingStarted();
                listener.onRatingFinished();
                return;
        }
    }
}
