/*
 * Pairs a consent status flag with an ordered history of RetryLoadAction entries.
 */
package seltenia

data class SelteNiaServiceConsent(
    val history: List<RetryLoadAction>,
    val status: Boolean
)
