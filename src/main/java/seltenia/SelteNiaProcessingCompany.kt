/*
 * Holds a processing company's name, address and data protection officer as plain strings.
 */
package seltenia

data class SelteNiaProcessingCompany(
    val address: String,
    val dataProtectionOfficer: String,
    val name: String
)
