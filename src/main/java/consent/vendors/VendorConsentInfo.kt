/*
 * Bundles the vendors-outside-EU text with optional vendor info and configuration objects.
 */
package consent.vendors

import app.settings3.a_2
import seltenia.m_2

class VendorConsentInfo(
	val vendorsOutsideEU: String,
	val vendorsInfo: a_2?,
	val config: m_2?
)
