/*
 * Callable that, once run, makes sure the owner's controller is initialized and then returns
 * AppInstanceInfo wrapping that controller's lookup result for the request's package name.
 */
package app.analytics3;

import java.util.concurrent.Callable;

public final class SessionFetchCallable
        implements Callable {
    public final SessionParcelable request;

    public final SessionOwner owner;

    public SessionFetchCallable(SessionOwner owner, SessionParcelable request) {
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.controller.ensureInitialized();
        return new AppInstanceInfo(this.owner.controller.lookup(request.packageName));
    }
}
