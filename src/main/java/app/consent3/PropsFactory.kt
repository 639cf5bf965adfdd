/*
 * Turns categories, services and TCF data into props: each category with its matching services,
 * and purposes and special features sorted by c with default checked states.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import seltenia.ServiceViewData

internal class PropsFactory {
    companion object {

        fun buildCategoryProps(
            categories: List<UsercentricsCategory>,
            services: List<ServiceViewData>
        ): ArrayList<CategoryProps> {
            // Drops categories whose e is true, then drops any category without matching services
            // (by categorySlug equal to a), so no result has an empty service list.
            return categories.filter { !it.e }.map { category ->
                val servicesByCategory = services.filter { it.categorySlug == category.a }
                // Checked when the category's d is true or at least one matching service has
                // consent status true.
                val hasActiveService: Boolean =
                    category.d || (servicesByCategory.isNotEmpty() && servicesByCategory.any{ it.consent.status})
                CategoryProps(
                    category = category,
                    checked = hasActiveService,
                    services = servicesByCategory
                )
            }.filterTo(ArrayList()) { it.services.isNotEmpty() }
        }

        fun buildPurposeProps(tcfData: TCFData): List<PurposeProps> {
            // Sorted ascending by c; a missing e counts as not granted, while a missing g counts
            // as granted.
            return tcfData.b
                .sortedWith(Comparator { purpose1, purpose2 -> compareValues(purpose1.c, purpose2.c) })
                .map { purpose ->
                    val defaultGranted: Boolean = purpose.e ?: false
                    val defaultLegitimateInterestGranted: Boolean = purpose.g ?: true
                    PurposeProps(
                        defaultGranted,
                        defaultLegitimateInterestGranted,
                        purpose
                    )
                }.toList()
        }

        fun buildSpecialFeatureProps(tcfData: TCFData): List<SpecialFeatureProps> {
            // Uses the same ordering by c as purposes, and a missing e counts as unchecked.
            return tcfData.c.sortedWith(Comparator { sf1, sf2 -> compareValues(sf1.c, sf2.c) })
                .map { specialFeature ->
                    SpecialFeatureProps(specialFeature.e ?: false, specialFeature)
                }.toList()
        }
    }
}
