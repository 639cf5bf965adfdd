/*
 * Holds a non-null title and value for vendor details and compares by value.
 */
package seltenia

data class SelteNiaPurposeVendorDetails(
    val title: String,
    val value: String
)
