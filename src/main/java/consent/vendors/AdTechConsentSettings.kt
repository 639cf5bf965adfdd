/*
 * Holds the consent settings, vendor list and vendor config for ad-tech providers, together with
 * an enabled flag and the selected provider ids, which may contain nulls.
 */
package consent.vendors

import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import com.usercentrics.tcf.core.model.gvl.VendorList

class AdTechConsentSettings(
	val tcfSettings: TCF2Settings?,
	val gvlData: VendorList?,
	val vendorConfig: VendorConsentInfo?,
	val enabled: Boolean,
	val selectedAdTechProvidersIds: List<Int?>
) {
	/** The selected ad-tech provider ids, without the null entries. */
	val selectedAdTechProviderIds: List<Int> get() = selectedAdTechProvidersIds.filterNotNull()
}
