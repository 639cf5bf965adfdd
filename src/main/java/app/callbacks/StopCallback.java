/*
 * Kind 0 sends onStopped to a Target; any other kind sends onStopReported to a StatsListener.
 * invoke reads only kind, while owner and argument are just held.
 */
package app.callbacks;

import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.util.ListenerSet;

public final class StopCallback implements ListenerSet.Event,
														   ListenerList.Event {

	public final int kind;

	public final Object owner;

	public final Object argument;

	public StopCallback(Object obj, int i, Object obj2) {
		this.kind = i;
		this.owner = obj;
		this.argument = obj2;
	}

	@Override
	public final void invoke(Object obj) {
		switch (this.kind) {
			case 0:
				((Target) obj).onStopped();
				return;
			default:
				((StatsListener) obj).onStopReported();
				return;
		}
	}
}
