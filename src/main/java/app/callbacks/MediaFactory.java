/*
 * Implements several unrelated single-method interfaces and holds no state. It notifies listeners
 * that loading started, supplies container extractors, defers a controller action onto the
 * application looper, forwards events to an EventSource listener, and filters frame ids by
 * version.
 */
package app.callbacks;

import android.net.Uri;

import java.util.Map;

import app.session2.ControllerConnection;
import app.session2.ControllerImpl;
import app.session2.DeferredAction;
import app.session2.MediaControllerFacade;

public final class MediaFactory implements common.ListenerList.Event, extractor.ExtractorsFactory, ControllerConnection.Action, support.Consumer, metadata.FrameDecoder.FramePredicate {
    public MediaFactory() {
    }

    /**
     * All three arguments are discarded, so this instance behaves the same as one from the
     * no-argument constructor.
     */
    public MediaFactory(ApplyLocaleCoroutine.EventContext eventContext, source.LoadInfo loadInfo, source.LoadData loadData) {
    }

    @Override
    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onLoadStarted();
    }

    public extractor.Extractor[] createExtractors() {
        // Each call builds a new array with a new ContainerExtractor, so callers never share
        // extractor instances.
        return new extractor.Extractor[]{new containers.ContainerExtractor()};
    }

    public final extractor.Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    public final void run(ControllerImpl controller) {
        int defaultFlags = ControllerConnection.DEFAULT_FLAGS;
        MediaControllerFacade facade = controller.getInstance();
        MediaControllerFacade target = controller.getInstance();
        // The work is not run here; it is handed to the facade's application looper as a
        // DeferredAction with code 1 that wraps the controller's facade.
        facade.runOnApplicationLooper(new DeferredAction(1, target));
    }

    public final void accept(Object item) {
        ((events.EventSource.Listener) item).onEvent();
    }

    // Matches the COMM and MLLT frame ids; version 2 frames only carry the first three characters.
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // With majorVersion 2 the fourth id is ignored, so matching first three ids alone return
        // true; with any other version id3 must match as well.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }
}
