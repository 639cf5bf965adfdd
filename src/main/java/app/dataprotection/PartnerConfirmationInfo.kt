/*
 * Carries the title, subtitle and call-to-action text for a partner confirmation.
 */
package app.dataprotection

data class PartnerConfirmationInfo(
    val title: String, val subTitle: String, val ctaText: String)
