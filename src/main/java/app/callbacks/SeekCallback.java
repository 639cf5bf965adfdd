/*
 * Listener event that passes its stored factory, index and position to a Target's onPositionEvent;
 * the constructor's last long is not stored.
 */
package app.callbacks;

import app.util.ListenerSet;

public final class SeekCallback implements
		ListenerSet.Event {

	public final Target.Factory listener;
	public final int index;
	public final long position;

	@Override
	public final void invoke(Object obj) {
		Target.Factory a = listener;
		final int i = index;
		long j = position;
		((Target) obj).onPositionEvent(a, i, j);
	}

	public SeekCallback(Target.Factory a, final int i, long j, long l) {
		listener = a;
		index = i;
		position = j;
	}
}
