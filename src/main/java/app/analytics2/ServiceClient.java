/*
 * Service helper for ServiceOptions, built with a ServiceConfig made from the same app context.
 */
package app.analytics2;

import com.google.android.gms.common.util.VisibleForTesting;

import config.ServiceConfig;

@VisibleForTesting
public final class ServiceClient extends ServiceHelper<ServiceOptions> {
    public ServiceClient(AppContext appContext) {
        super(appContext, new ServiceConfig(appContext));
    }
}
