/*
 * Ties a vendor entry and layer style to a list index.
 */
package seltenia

internal class SelteNiaServiceEntry(
    val style: SelteNiaLayerStyle,
    val vendor: SelteNiaVendorEntry,
    val index: Int,
)
