/*
 * On finish it wraps the event flags with the analytics collector's event times and passes the
 * player and that result to a Target's onEvents; as a plain event it reports a selection to a
 * StatsListener.
 */
package app.callbacks;

import app.listeners.StatsListener;
import app.media.FlagSet;
import app.media.Player;
import app.playerutil.ListenerList;
import app.util.ListenerSet;

public final class TrackSelectCallback implements ListenerSet.FinishedEvent, ListenerList.Event {

  public final Object format;

  public final Object tonalChange;

  public TrackSelectCallback(Object level, Object cue) {
    format = level;
    tonalChange = cue;
  }

  @Override
  public final void onFinished(Object obj, FlagSet outputBufferWrapper) {
    AnalyticsCollector a = (AnalyticsCollector) this.format;
    Player unit = (Player) this.tonalChange;
    // Pairs the flags given to onFinished with the collector's eventTimes as they stand at call
    // time.
    Target.Result trackSelection = new Target.Result(outputBufferWrapper, a.eventTimes);
    ((Target) obj).onEvents(unit, trackSelection);
  }

  @Override
  public final void invoke(Object obj) {
    ((StatsListener) obj).onSelectionReported();
  }
}
