/*
 * Reacts to only one component callback. A trim level of exactly 20 runs a type-0 DispatchTask on
 * the owner's executor, which dispatches pending hits. Configuration changes and low-memory calls
 * are ignored.
 */
package app.analytics2;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallbacks implements ComponentCallbacks2 {

    public final TrimOwner owner;

    public MemoryTrimCallbacks(TrimOwner trimOwner) {
        this.owner = trimOwner;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onTrimMemory(int level) {
        // Level 20 means the app's UI is no longer visible.
        if (level == 20) {
            this.owner.executor.execute(new DispatchTask(0, this));
        }
    }
}
