package seltenia

/**
 * The GDPR consent options that decide when the first layer shows again: whether a vendor
 * revoked the consents, and after how many months the banner is shown again (null: never).
 */
data class ConsentData(val revocationByVendor: Boolean = false, val reshowMonths: Int? = null)
