/*
 * Turns a request and a resolved size into the ImageOptions used for decoding, choosing the bitmap
 * config, scale, RGB565 permission and precision from the request, the SDK level and
 * SystemOptions. The BitmapStrategy is chosen once at construction from SDK_INT and SdkFlags, then
 * consulted on each call to decide whether the requested config is allowed for that size. The
 * companion holds stateless helpers: a hardware check that depends on the target view and a
 * builder for ErrorResult drawables.
 */
package app.request2

import android.graphics.Bitmap
import android.os.Build.VERSION.SDK_INT
import bitmap.BitmapStrategy
import engine.ImageEngine
import size.Dimension
import size.Scale
import size.Size
import util.ExcludedSdkStrategy
import util.HardwareConfigs
import util.HardwareStrategy
import util.SdkFlags
import util.SystemOptions
import util.VALID_CONFIGS
import util.getDrawable
import util.getExtras
import view.callbacks.ViewProvider

internal class RequestOptionsFactory(private val engine: ImageEngine, private val options: SystemOptions) {

    val strategy = createStrategy()

    fun createOptions(request: AppInstanceInfo, size: Size): ImageOptions {
        // The requested config survives only when there are no transformations or it is in
        // VALID_CONFIGS, and then only if both the hardware check and the strategy accept it; any
        // rejection yields ARGB_8888.
        val config =
            if (request.transformations.isEmpty() || request.config in VALID_CONFIGS) {
                when {

                    !isHardwareAllowed(request, request.config) -> Bitmap.Config.ARGB_8888
                    !strategy.allows(size) -> Bitmap.Config.ARGB_8888
                    else -> request.config
                }
            } else {
                Bitmap.Config.ARGB_8888 // Always decode transformable images as ARGB_8888.
            }

        return ImageOptions(
            context = request.context,
            config = config,
            colorSpace = request.colorSpace,
            size = size,

            scale = if (size.width is Dimension.Undefined || size.height is Dimension.Undefined) {
                // If either dimension is Undefined, FIT is used whatever the request asks; a width
                // of 100 with an undefined height gives FIT.
                Scale.FIT
            } else {
                request.scale
            },

            extras = request.getExtras(),
            allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8,
            premultipliedAlpha = request.premultipliedAlpha,
            allowInexactSize = request.allowInexactSize,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
            tags = request.tags,

            precision = when {
                options.precisionEnabled -> request.precision
                else -> Precision.DISABLED
            },
        )
    }

    private fun createStrategy(): BitmapStrategy = when {

        SDK_INT < 26 || SdkFlags.enableHardware -> HardwareStrategy(enableMipMaps = false)
        SDK_INT in 26..27 -> ExcludedSdkStrategy()
        else -> HardwareStrategy(enableMipMaps = true)
    }

    companion object {

        /**
         * Any config HardwareConfigs does not support passes at once. A supported config needs
         * allowHardware, then passes unless the target is a ViewProvider whose view is attached
         * but not hardware accelerated.
         */
        fun isHardwareAllowed(request: AppInstanceInfo, config: Bitmap.Config) = when {

            !HardwareConfigs.isSupported(config) -> true
            !request.allowHardware -> false

            request.target.let { it !is ViewProvider || !it.view.isAttachedToWindow || it.view.isHardwareAccelerated } -> true
            else -> false
        }

        fun createErrorResult(request: AppInstanceInfo, throwable: Throwable) = when (throwable) {

            is NullRequestDataException -> {
                // A NullRequestDataException prefers the fallback drawable and uses the error
                // drawable only when no fallback resolves.
                val error =
                    request.getDrawable(request.fallbackDrawable, request.fallbackResId, request.defaults.fallback) ?: request.getDrawable(request.errorDrawable, request.errorResId, request.defaults.error)

                ErrorResult(drawable = error, request = request, throwable = throwable)
            }

            else -> {
                val drawable = request.getDrawable(request.errorDrawable, request.errorResId, request.defaults.error)

                ErrorResult(drawable = drawable, request = request, throwable = throwable)
            }
        }
    }
}
