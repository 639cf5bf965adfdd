/*
 * One callback whose two object fields change meaning by entry point. When executed they are an
 * uploader and an event batch. When dispatched to a controller they are two player states. invoke
 * chooses a listener method from the int code.
 */
package app.callbacks;

import android.os.RemoteException;

import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.scheduling.Uploader;
import app.session2.MediaSession;
import app.player.PlayerState;
import app.session2.SessionImpl;
import app.sync.SyncGuard;
import app.util.ListenerSet;

public final class DispatchCallback implements ListenerSet.Event, SessionImpl.ControllerTask, SyncGuard.Section, ListenerList.Event {

  /**
   * Selects the invoke branch: 0 calls a Target, any other value calls a StatsListener.
   */
  public final int fit;

  public final Object switchBarPosition;

  public final Object range;

  /**
   * The first argument is stored in switchBarPosition and the third in range, so callers must keep
   * that order.
   */
  public DispatchCallback(Object level, int cue, Object format) {
    this.fit = cue;
    this.switchBarPosition = level;
    this.range = format;
  }

  @Override
  public final Object execute() {
    Uploader a = (Uploader) this.switchBarPosition;
    Iterable presets = (Iterable) this.range;
    // Marks the batch as succeeded in the uploader's store; the section itself produces null.
    a.store.recordSuccess(presets);
    return null;
  }

  @Override
  public final void dispatch(MediaSession.ControllerCallback channel, int p2) throws RemoteException {
    PlayerState presetDesign = (PlayerState) this.switchBarPosition;
    PlayerState styles = (PlayerState) this.range;
    Object t = SessionImpl.LOCK;
    // Forwards p2 unchanged along with both states, in constructor order.
    channel.onStateChanged(p2, presetDesign, styles);
  }

  @Override
  public final void invoke(Object obj) {
    switch (this.fit) {
      case 0:
        ((Target) obj).onDispatched();
        return;
      default:
        ((StatsListener) obj).onDispatchReported();
        return;
    }
  }
}
