/*
 * Declares, on top of UsercentricsSDK, the operations the consent UI relies on. These cover
 * querying services and categories under a ServiceFilter, optionally narrowed to a ConsentLayer,
 * loading settings, showing the UI, updating consent and sending the user's response. The class
 * holds no state or logic of its own, so subclasses supply every body.
 */
package app.consent3

import android.content.Context
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsSDK
import consent.error.SdkException
import seltenia.CategoryType
import seltenia.LayoutType
import seltenia.SelteNiaFactoryHolder
import seltenia.ServiceFilter
import seltenia.ServiceItem
import seltenia.ServiceViewData
import tcf.ConsentLayer

abstract class ConsentUiController : UsercentricsSDK() {
    abstract fun getServices(filter: ServiceFilter): ArrayList<ServiceViewData>
    abstract fun getFilteredServices(layer: ConsentLayer, filter: ServiceFilter): ArrayList<ServiceViewData>
    abstract fun updateServiceConsent(controllerId: String, showViewAction: ShowViewAction, errorHandler: ErrorHandler)
    abstract fun getCategories(filter: ServiceFilter): ArrayList<ServiceItem>
    abstract fun getFilteredCategories(layer: ConsentLayer, filter: ServiceFilter): ArrayList<ServiceItem>
    abstract fun getAllCategories(): ArrayList<ServiceItem>
    /**
     * The layout actions in this package call this and do all their view building inside onReady
     * with the holder it passes; ShowLayoutAction passes a null layoutType when its layout field
     * is null.
     */
    abstract fun showUi(context: Context, layoutType: LayoutType?, onReady: (SelteNiaFactoryHolder) -> Unit)
    abstract suspend fun loadSettings(
        forceReload: Boolean,
        onReady: () -> Unit,
        onError: ((SdkException) -> Unit)?,
    )
    abstract fun getReadyStatus(): UsercentricsReadyStatus
    abstract fun filterServices(services: List<ServiceViewData>, filter: ServiceFilter): ArrayList<ServiceViewData>
    abstract fun getCategoriesWithServices(
        categoryType: CategoryType,
        layer: ConsentLayer,
        services: List<ServiceViewData>,
        filter: ServiceFilter,
    ): ArrayList<ServiceItem>

    abstract fun getServicesWithConsent(consent: Boolean, filter: ServiceFilter): ArrayList<ServiceViewData>
    abstract fun sendUserResponse(viewModel: BottomSheetViewModel)
}
