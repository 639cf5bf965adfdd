/*
 * Task bound to a LooperHandle through AbstractTask whose execute only hands off to
 * runDeferredInit on the host given at construction.
 */
package app.analytics3;

public final class DeferredInitTask
        extends AbstractTask {
    public final AppMeasurementHost host;

    public DeferredInitTask(AppMeasurementHost appMeasurementHost, LooperHandle looperHandle) {
        super(looperHandle);
        host = appMeasurementHost;
    }

    @Override
    public final void execute() {
        host.runDeferredInit();
    }
}
