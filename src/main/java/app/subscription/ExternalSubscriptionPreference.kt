package app.subscription

import android.content.Context

/**
 * The device's own choice of the external subscription flow: the "isExternalSubscriptionPreferred"
 * flag in the app's preferences file, false until it is set.
 */
fun PageUtils.isExternalSubscriptionPreferred(context: Context): Boolean =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        .getBoolean("isExternalSubscriptionPreferred", false)
