/*
 * Zero-argument script function that returns the device's network operator name from the
 * TelephonyManager as a string value.
 */
package app.analytics2;

import android.content.Context;
import android.telephony.TelephonyManager;

import common.Preconditions;
import runtime.EvaluationContext;

public final class NetworkOperatorFunction implements Function {

    public final Context context;

    public NetworkOperatorFunction(Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    @Override
    public final Value<?> apply(EvaluationContext evaluationContext, Value<?>... args) {
        boolean notNull = true;
        if (args == null) {
            notNull = false;
        }
        // A null or non-empty argument array fails these checks.
        Preconditions.checkArgument(notNull);
        Preconditions.checkArgument(args.length == 0);
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        // Stays NULL when the telephony service is unavailable or reports no operator name.
        Value result = SpecialValue.NULL;
        if (telephonyManager != null) {
            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            if (networkOperatorName != null) {
                result = new StringValue(networkOperatorName);
            }
        }
        return result;
    }
}
