/*
 * A delivery target keyed by Uri; each distinct Uri gets a batch passed to deliverTo once.
 */
package measurement;

import android.net.Uri;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public interface UriEvent {
    Uri getUri();
    void deliverTo(EventBatch target);
}
