/*
 * Two untyped fields are read differently by each of five interfaces. For building video track
 * infos they are parameters and adaptive-support flags. For a database batch they are an event
 * store and a transport context. They are decoder counters for a Target, controller state for a
 * Controller listener, and a session plus operation for scheduling a request. Constructor
 * arguments must match the interface used, or the casts fail.
 */
package app.callbacks;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import app.concurrent.AsyncTransform;
import app.concurrent.PendingResult;
import app.concurrent.SettableResult;
import app.decoder.DecoderCounters;
import app.lambdas.IndexedFunction;
import app.persistence.EventStore;
import app.persistence.PersistedEvent;
import app.persistence.StoredEvent;
import app.playerutil.PlayerUtil;
import app.schedule.Priority;
import app.session2.Controller;
import app.session2.MediaSession;
import app.session2.SessionController;
import app.session2.SessionImpl;
import app.session2.SessionResult;
import app.session2.SessionStub;
import app.session2.SessionTask;
import app.source.TrackGroup;
import app.trackselection.TrackSelector;
import app.transport.AutoTransportContext;
import app.transport.EventInternal;
import app.transport.TransportContext;
import app.util.Consumer;
import app.util.ListenerSet;
import app.util.Platform;
import app.util.PostTask;

public final class MultiCallback
    implements ListenerSet.Event, Consumer, AsyncTransform, EventStore.DatabaseFunction, TrackSelector.TrackInfo.Factory {

  public final Object first;

  public final Object second;

  public MultiCallback(Object obj, Object obj2) {
    this.first = obj;
    this.second = obj2;
  }

  /**
   * Builds one VideoTrackInfo per format in the group, each flagged for whether its R*S product
   * stays within the smallest product that still covers the viewport.
   */
  @Override
  public final com.google.common.collect.ImmutableList create(int i, TrackGroup trackGroup, int[] formatSupport) {
    TrackSelector.Parameters parameters = (TrackSelector.Parameters) this.first;
    int[] adaptiveSupports = (int[]) this.second;
    com.google.common.collect.Ordering<Integer> ordering = TrackSelector.FORMAT_ORDERING;
    // The adaptive support for this renderer index is shared by every track info built below.
    int i2 = adaptiveSupports[i];
    int i3 = parameters.viewportWidth;
    int i4 = parameters.viewportHeight;
    boolean z = parameters.viewportOrientationMayChange;
    // Smallest pixel count among formats that still cover 98% of the viewport-fitted size.
    int i5 = Integer.MAX_VALUE;
    // A MAX_VALUE viewport side means no constraint, so i5 stays MAX_VALUE and every format is
    // flagged as within the bound.
    if (!(i3 == Integer.MAX_VALUE || i4 == Integer.MAX_VALUE)) {
      for (int i6 = 0; i6 < trackGroup.length; i6++) {
        com.google.android.exoplayer2.Format format = trackGroup.formats[i6];
        int i7 = format.R;
        if (i7 > 0) {
          int i8 = format.S;
          if (i8 > 0) {
            int maxWidth;
            int maxHeight;
            // When orientation may change and the format's R-versus-S orientation differs from the
            // viewport's, the viewport sides are swapped before fitting.
            if (z && ((i7 > i8) != (i3 > i4))) {
              maxHeight = i3;
              maxWidth = i4;
            } else {
              maxWidth = i3;
              maxHeight = i4;
            }
            int i10 = i7 * maxHeight;
            int i11 = i8 * maxWidth;
            Point point;
            // Fits the format's aspect ratio into the viewport using (a + b - 1) / b as ceiling
            // division. For a 1920x1080 viewport and R=1280, S=720, both products are 1382400,
            // giving point (1920, 1080).
            if (i10 >= i11) {
              int i12 = PlayerUtil.SDK_INT;
              point = new Point(maxWidth, ((i11 + i7) - 1) / i7);
            } else {
              int i13 = ((i10 + i8) - 1) / i8;
              int i14 = PlayerUtil.SDK_INT;
              point = new Point(i13, maxHeight);
            }
            int i15 = format.R;
            int i16 = format.S;
            int i17 = i15 * i16;
            // Both sides must reach 98% of the fitted point after truncation. In that example 1280
            // fails 1881, while R=1920, S=1080 passes 1881 and 1058 and sets i5 to 2073600.
            if (i15 >= ((int) (((float) point.x) * 0.98f)) && i16 >= ((int) (((float) point.y) * 0.98f)) && i17 < i5) {
              i5 = i17;
            }
          }
        }
      }
    }
    com.google.common.collect.UnmodifiableListIterator emptyList = com.google.common.collect.ImmutableList.C;
    com.google.common.collect.ImmutableList.Builder builder = new com.google.common.collect.ImmutableList.Builder<>();
    for (int i18 = 0; i18 < trackGroup.length; i18++) {
      com.google.android.exoplayer2.Format format2 = trackGroup.formats[i18];
      int i19 = format2.R;
      int i20 = format2.S;
      boolean z2 = true;
      // A -1 in either R or S makes the product -1, marking the size unknown.
      int i21 = (i19 == -1 || i20 == -1) ? -1 : i19 * i20;
      // The flag is cleared only when a bound exists and the product is unknown or larger than it.
      if (!(i5 == Integer.MAX_VALUE || (i21 != -1 && i21 <= i5))) {
        z2 = false;
      }
      int i22 = formatSupport[i18];
      builder.c(new TrackSelector.VideoTrackInfo(i, trackGroup, i18, parameters, i22, i2, z2));
    }
    return builder.g();
  }

  /**
   * Loads up to the max batch size of events for the context's own priority, tops up from other
   * priorities, attaches stored metadata to each event, and returns the list.
   */
  @Override
  public final Object applyTo(Object obj) {
    EventStore store = (EventStore) this.first;
    TransportContext context = (TransportContext) this.second;
    SQLiteDatabase database = (SQLiteDatabase) obj;
    ArrayList list = store.loadEvents(database, context, store.config.getMaxBatchSize());
    Priority[] priorities = Priority.values();
    int i = 0;
    // Fill the remaining batch space with events of the other priorities.
    for (Priority priority : priorities) {
      if (priority != context.getPriority()) {
        // Other priorities are tried in Priority.values() order with the same backend and extras,
        // and the loop stops once no space remains.
        int remaining = store.config.getMaxBatchSize() - list.size();
        if (remaining <= 0) {
          break;
        }
        AutoTransportContext.Builder contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(context.getBackendName());
        contextBuilder.setPriority(priority);
        contextBuilder.extras = context.getExtras();
        list.addAll(store.loadEvents(database, contextBuilder.build(), remaining));
      }
    }
    HashMap map = new HashMap<>();
    // Builds an SQL IN clause from the event ids, so ids 3, 7 and 9 give event_id IN (3,7,9).
    StringBuilder builder = new StringBuilder("event_id IN (");
    for (; i < list.size(); i++) {
      builder.append(((PersistedEvent) list.get(i)).getId());
      if (i < list.size() - 1) {
        builder.append(',');
      }
    }
    StringBuilder selection = builder.append(')');
    // The indexed function fills map from the metadata rows; the lookups below read it by event
    // id.
    EventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null,
        null, null, null), new IndexedFunction(4, map));
    ListIterator iterator = list.listIterator();
    while (iterator.hasNext()) {
      PersistedEvent event = (PersistedEvent) iterator.next();
      // Events without metadata rows keep their original entry.
      if (!map.containsKey(event.getId())) {
        continue;
      }
      EventInternal.Builder eventBuilder = event.getEvent().toBuilder();
      for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) map.get(event.getId())) {
        eventBuilder.addMetadata(metadata.key, metadata.value);
      }
      long id = event.getId();
      TransportContext eventContext = event.getContext();
      EventInternal eventInternal = eventBuilder.build();
      // Replacing the entry through the iterator keeps the list order and size unchanged.
      iterator.set(new StoredEvent(id, eventContext, eventInternal));
    }
    return list;
  }

  /**
   * second must be DecoderCounters here; the counters are delivered before the decoder update
   * call.
   */
  @Override
  public final void invoke(Object obj) {
    DecoderCounters counters = (DecoderCounters) this.second;
    ((Target) obj).onCountersReady(counters);
    ((Target) obj).onDecoderUpdate();
  }

  /**
   * Passes the controller's current state and the update's index to the listener.
   */
  @Override
  public final void accept(Object obj) {
    SessionController controller = (SessionController) this.first;
    SessionController.Update update = (SessionController.Update) this.second;
    ((Controller.Listener) obj).onUpdate(controller.getState(), update.index);
  }

  /**
   * Hands a PostTask to Platform.postOrRun with the session's handler, wrapping a SessionTask, the
   * returned SettableResult and a SessionResult(0), and returns that result straight away.
   */
  @Override
  public final PendingResult apply(Object obj) {
    SessionImpl session = (SessionImpl) this.first;
    SessionStub.Operation operation = (SessionStub.Operation) this.second;
    MediaSession.Request request = (MediaSession.Request) obj;
    int version = SessionStub.VERSION;
    Handler handler = session.handler;
    SessionTask task = new SessionTask(0, session, operation, request);
    SessionResult fallback = new SessionResult(0);
    SettableResult result = new SettableResult<>();
    Platform.postOrRun(handler, new PostTask(0, result, task, fallback));
    return result;
  }
}
