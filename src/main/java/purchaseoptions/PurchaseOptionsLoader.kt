package purchaseoptions

import appcontainer.AppComponent
import com.evtetra.business.content.models.PurchaseOption

/**
 * Completes purchase options that arrived without their amounts or attributes.
 */
fun interface PurchaseOptionsLoader {
    suspend fun load(connector: AppComponent, options: List<PurchaseOption>): List<PurchaseOption>
}
