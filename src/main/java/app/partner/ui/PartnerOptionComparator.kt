/*
 * Orders partner options by id; compareValues puts null ids before any non-null id.
 */
package app.partner.ui

import com.evtetra.business.content.models.PartnerOption

internal class PartnerOptionComparator : Comparator<PartnerOption> {
    override fun compare(a: PartnerOption, b: PartnerOption): Int = compareValues(a.id, b.id)
}
