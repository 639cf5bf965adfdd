/*
 * Runnable whose behaviour is chosen by type, and the payload must have the type each case casts
 * it to. Type 0 loops forever, refreshing advertising id info for a CommonParamsApplier and waking
 * its waiters each round. Type 1 starts a setup task for each loaded container runner. Any other
 * type sends consent settings from a ServiceWorker to its measurement service.
 */
package app.analytics2;

import android.os.Process;
import android.os.RemoteException;

import app.analytics3.MeasurementService;
import app.analytics3.ServiceWorker;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import logging.Logger2;

import java.io.IOException;
import java.util.Collection;

import playservices.GooglePlayServicesNotAvailableException;
import playservices.GooglePlayServicesRepairableException;

public final class TaskRunnable implements Runnable {
    public final int type;

    public Object payload;

    public TaskRunnable(int type, Object obj) {
        this.type = type;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonParamsApplier commonParamsApplier = (CommonParamsApplier) this.payload;
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND, so polling runs below normal
                // work.
                Process.setThreadPriority(10);
                // Polls the advertising id info, then waits up to 15 minutes or until woken.
                while (true) {
                    boolean enabled = commonParamsApplier.enabled;
                    AdvertisingIdClient.Info info = null;
                    // When disabled, info stays null and the round only notifies and waits.
                    if (enabled) {
                        AdvertisingIdHolder advertisingIdHolder = commonParamsApplier.idHolder;
                        try {
                            info = AdvertisingIdClient.getAdvertisingIdInfo(advertisingIdHolder.owner.context);
                        } catch (IllegalStateException e) {
                            Logger2.logException("IllegalStateException getting Advertising Id Info", e);
                        } catch (GooglePlayServicesRepairableException e) {
                            Logger2.logException("GooglePlayServicesRepairableException getting Advertising Id Info", e);
                        } catch (IOException e) {
                            Logger2.logException("IOException getting Ad Id Info", e);
                        } catch (GooglePlayServicesNotAvailableException e) {
                            // Clears the holder's owner's enabled flag; the other failures are
                            // only logged and leave the flag as it is.
                            advertisingIdHolder.owner.enabled = false;
                            Logger2.logException("GooglePlayServicesNotAvailableException getting Advertising Id Info", e);
                        } catch (Exception e) {
                            Logger2.logException("Unknown exception. Could not get the Advertising Id Info.", e);
                        }
                    }
                    // A failed or skipped lookup keeps the previous adInfo and lastUpdated.
                    if (info != null) {
                        commonParamsApplier.adInfo = info;
                        commonParamsApplier.lastUpdated = System.currentTimeMillis();
                        Logger2.verbose("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    synchronized (commonParamsApplier) {
                        // Waiters on the applier are woken after every round, whether or not the
                        // lookup succeeded.
                        commonParamsApplier.notifyAll();
                    }
                    try {
                        synchronized (commonParamsApplier.lock) {
                            // This waits on a separate lock object, so the notifyAll above doesn't
                            // end it; an interrupt is logged and the loop goes on.
                            commonParamsApplier.lock.wait(900000L);
                        }
                    } catch (InterruptedException unused) {
                        Logger2.verbose("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }
            case 1:
                // With no containers, only an error is logged; otherwise each runner gets an
                // HttpClientSetupConfig task on its own executor.
                if (((ContainerHolder) this.payload).containers.isEmpty()) {
                    Logger2.error("TagManagerBackend dispatch called without loaded container.");
                } else {
                    for (ContainerRunner runner : (Collection<ContainerRunner>) ((ContainerHolder) this.payload).containers.values()) {
                        runner.executor.execute(new HttpClientSetupConfig(runner));
                    }
                }
                return;
            default:
                ServiceWorker serviceWorker = (ServiceWorker) this.payload;
                MeasurementService measurementService = serviceWorker.service;
                // Without a bound service, the settings are not sent and the failure is only
                // logged.
                if (measurementService == null) {
                    serviceWorker.getLogger().errorChannel.log("Failed to send Dma consent settings to service");
                    return;
                }
                try {
                    // onServiceCalled runs only after a successful send; a RemoteException is
                    // logged instead of thrown.
                    measurementService.sendConsentSettings(serviceWorker.buildAppMetadata(false));
                    serviceWorker.onServiceCalled();
                    return;
                } catch (RemoteException e) {
                    serviceWorker.getLogger().errorChannel.logValue(e, "Failed to send Dma consent settings to the service");
                    return;
                }
        }
    }
}
