/*
 * Callback told of an event's name together with a key, a long value and an extras bundle.
 */
package app.analytics3;

import android.os.Bundle;

public interface EventListener {
    void onEvent(String eventName, String key, long value, Bundle extras);

}
