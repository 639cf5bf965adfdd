package throwables

import suppression.SuppressionStrategy

open class ThrowableSuppression : SuppressionStrategy() {
    final override fun suppress(cause: Throwable, exception: Throwable) {
        // addSuppressed exists on Android only from API 19; an unknown level goes straight to
        // addSuppressed.
        if (VERSION.sdkInt != null && VERSION.sdkInt < 19) {
            super.suppress(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    /**
     * A minimal set of the [android.os.Build.VERSION] API
     */
    object VERSION {
        // A missing or non-positive SDK level is treated as unknown
        val sdkInt: Int? = run {
            // Reflection keeps this usable off Android; any lookup failure yields null.
            val version = try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT").get(null) as? Int
            }
            catch (ignore: Throwable) { null }
            if (version != null && version > 0) version else null
        }
    }
}
