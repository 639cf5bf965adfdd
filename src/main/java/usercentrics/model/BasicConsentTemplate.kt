/*
 * Holds a template id and version; data class equality compares both strings.
 */
package usercentrics.model

data class BasicConsentTemplate(
    val templateId: String,
    val version: String
)
