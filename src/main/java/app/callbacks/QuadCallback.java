/*
 * Kind 0 makes invoke clear a Target's state; any other kind sends started, updated and finished,
 * in that order, to a StatsListener.
 */
package app.callbacks;

import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.util.ListenerSet;

public final class QuadCallback implements ListenerSet.Event,
														   ListenerList.Event {

	public final int kind;

	public final Object player;
	public final Object listener;
	public final Object playerState;

	/**
	 * Only i changes what invoke does; the three objects are kept as player, listener and player
	 * state.
	 */
	public QuadCallback(final int i, Object obj, Object obj2, Object obj3) {
		this.kind = i;
		player = obj;
		listener = obj2;
		playerState = obj3;
	}

	@Override
	public final void invoke(Object obj) {
		switch (this.kind) {
			case 0:
				((Target) obj).onStateCleared();
				return;
			default:
				StatsListener statsListener = (StatsListener) obj;
				statsListener.onQuadStarted();
				statsListener.onQuadUpdated();
				statsListener.onQuadFinished();
				return;
		}
	}
}
