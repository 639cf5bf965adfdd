/*
 * Runnable that passes a stored consent value, which may be null, to the host's setConsent with
 * true as the second argument, on whatever thread runs it.
 */
package app.analytics3;

public final class SetConsentTask implements Runnable {
    public final Boolean consent;
    public final AppMeasurementHost owner;

    public SetConsentTask(AppMeasurementHost appMeasurementHost, Boolean consent) {
        this.consent = consent;
        this.owner = appMeasurementHost;
    }

    @Override
    public final void run() {
        owner.setConsent(consent, true);
    }
}
