/*
 * Combines example text and vendor details into one value-compared subclass of UiContent.
 */
package seltenia

import app.ui.UiContent as CardContent

data class SelteNiaPurposeCardContent(
    val examples: SelteNiaTextSection,
    val vendors: SelteNiaPurposeVendorDetails
) : CardContent()
