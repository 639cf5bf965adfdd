/*
 * Adapts the two vendor-list providers to the callback interface. Each fetch runs through the
 * dispatcher. Its result is passed to onSuccess when it succeeded, or wrapped in an SdkException
 * for onError.
 */
package gvlrepository

import app.consent.vendors.DeclarationsProvider
import app.consent.vendors.VendorListProvider
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import consent.error.SdkException
import dispatch.Dispatcher

/**
 * Runs the blocking vendor-list services on the dispatcher and reports back through callbacks.
 */
internal class VendorListRepositoryImpl(
    private val vendorListProvider: VendorListProvider,
    private val declarationsProvider: DeclarationsProvider,
    private val dispatcher: Dispatcher
) : VendorListRepository {

    override fun fetchVendorList(onSuccess: (VendorList) -> Unit, onError: (SdkException) -> Unit) {
        val result = dispatcher.dispatch { vendorListProvider.fetchVendorList() }
        result.whenSucceeded(onSuccess)
        // The wrapper keeps the provider's message in its text and the original error as its
        // cause, for example "Unable to fetch the vendor list: timeout".
        result.whenFailed { onError(SdkException("Unable to fetch the vendor list: ${it.message}", it)) }
    }

    override fun fetchDeclarations(
        language: String,
        onSuccess: (Declarations) -> Unit,
        onError: (SdkException) -> Unit
    ) {
        val result = dispatcher.dispatch { declarationsProvider.fetchDeclarations(language) }
        result.whenSucceeded(onSuccess)
        result.whenFailed { onError(SdkException("Unable to fetch the declarations: ${it.message}", it)) }
    }
}
