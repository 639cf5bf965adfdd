/*
 * Consumer that calls notifyAccepted on each listener passed to accept. The argument must be a
 * SessionController.Listener, or the cast throws ClassCastException.
 */
package app.session2;

public final class ReleaseOnAccept implements androidx.media3.common.util.Consumer {
    public final PageUtils utils;

    public ReleaseOnAccept(PageUtils utils, String str, int i, Notifier.Listener listener) {
        this.utils = utils;
    }

    @Override
    public final void accept(Object obj) {
        PageUtils pageUtils = this.utils;
        SessionController.Listener listener = (SessionController.Listener) obj;
        SessionController controller = pageUtils.controller;
        listener.notifyAccepted();
    }
}
