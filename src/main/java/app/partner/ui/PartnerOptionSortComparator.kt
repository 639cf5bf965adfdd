/*
 * Sorts partner options by id with null ids first, the same ordering as PartnerOptionComparator.
 */
package app.partner.ui

import com.evtetra.business.content.models.PartnerOption

internal class PartnerOptionSortComparator : Comparator<PartnerOption> {
    override fun compare(a: PartnerOption, b: PartnerOption): Int = compareValues(a.id, b.id)
}
