/*
 * As a legacy task it seeks the session player to the default position of the stored index; as a
 * listener event it forwards to onSeekToDefault.
 */
package app.callbacks;

import app.session2.LegacyStub;
import app.session2.MediaSession;
import app.util.ListenerSet;

public final class SeekToDefaultCallback implements ListenerSet.Event, LegacyStub.LegacyTask {

  public final Object operator;
  public final long op;

  public SeekToDefaultCallback(long l, Object obj) {
    this.operator = obj;
    this.op = l;
  }

  @Override
  public final void run(MediaSession.ControllerInfo serviceAction) {
    LegacyStub serviceSettings = (LegacyStub) this.operator;
    // The long is narrowed to int, so values outside the int range wrap around.
    int sessionId = (int) this.op;
    serviceSettings.session.player.seekToDefaultPosition(sessionId);
  }

  @Override
  public final void invoke(Object obj) {
    ((Target) obj).onSeekToDefault();
  }
}
