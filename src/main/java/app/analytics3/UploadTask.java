/*
 * Runnable that asks the session owner's host to prepare and then to process the stored
 * SessionParcelable.
 */
package app.analytics3;

/**
 * 在宿主上处理应用信息的异步任务
 */
public final class UploadTask implements Runnable {
    public SessionOwner owner;
    public SessionParcelable appInfo;

    public UploadTask(SessionOwner sessionOwner, SessionParcelable sessionParcelable) {
        this.owner = sessionOwner;
        this.appInfo = sessionParcelable;
    }

    @Override
    public final void run() {
        SessionOwner sessionOwner = this.owner;
        SessionParcelable session = this.appInfo;
        // The two host calls run in this order on the thread running the task, and process is not
        // reached if prepare throws.
        sessionOwner.host.prepare();
        sessionOwner.host.process(session);
    }
}
