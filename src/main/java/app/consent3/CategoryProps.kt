/*
 * Bundles a consent category with its checked state and its list of service view data.
 */
package app.consent3

import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import seltenia.ServiceViewData

data class CategoryProps(
    val category: UsercentricsCategory,
    val checked: Boolean,
    val services: List<ServiceViewData>,
)
