package consent.vendors

import seltenia.g0_2
import seltenia.n_2

/**
 * Everything except enabled is nullable or may hold null ids.
 */
class AdTechConsentSettings(
	val tcfSettings: n_2?,
	val gvlData: g0_2?,
	val vendorConfig: VendorConsentInfo?,
	val enabled: Boolean,
	val selectedAdTechProvidersIds: List<Int?>
)
