/*
 * Supplies storage details and label texts to the cookie dialog. The information source is picked
 * lazily, from the shared holder or a fallback. Labels are fetched only when a getter first needs
 * them.
 */
package app.cookie.ui

import app.cookie.info.CookieInformationSource
import cookiesource.CookieInformationSourceHolder
import cookiesource.FallbackCookieInformationSource
import seltenia.SelteNiaCookieInformationLabels
import seltenia.SelteNiaDeviceStorageContent
import seltenia.SelteNiaStorageInformationButtonInfo

class CookieDialogController(
    private val storageInformation: SelteNiaStorageInformationButtonInfo,
    private val dismissAction: () -> Unit
) : DialogListener {

    /**
     * Evaluated once, so a source set in the holder after first access is not picked up.
     */
    private val managerProvider: Lazy<CookieInformationSource> = lazy {
        CookieInformationSourceHolder.source ?: FallbackCookieInformationSource()
    }

    private val manager: Lazy<SelteNiaCookieInformationLabels?> = lazy {
        managerProvider.value.getCookieInfo()
    }

    override fun loadStorageInfo(
        dismissDialog: () -> Unit,
        onLoaded: (List<SelteNiaDeviceStorageContent>) -> Unit
    ) {
        val url = storageInformation.url
        val deviceStorage = storageInformation.deviceStorage

        // When the URL and the device storage are both null or empty, neither callback runs.
        when {
            // A non-empty URL takes precedence even when device storage data is present. On error
            // the dialog is dismissed instead of loaded.
            !url.isNullOrEmpty() -> {
                managerProvider.value.fetchCookieInfo(
                    url,
                    onError = dismissDialog,
                    onComplete = onLoaded
                )
            }

            !deviceStorage.isNullOrEmpty() -> {
                onLoaded(deviceStorage)
            }
        }
    }

    /**
     * Each getter returns an empty string when the labels are null.
     */
    fun getTitle(): String = manager.value?.titleDetailed.orEmpty()
    fun getMessage(): String = manager.value?.loading.orEmpty()
    fun getErrorText(): String = manager.value?.error.orEmpty()
    fun getFooterText(): String = manager.value?.tryAgain.orEmpty()

    override fun onDismiss() {
        dismissAction()
    }
}
