/*
 * Holds a non-null label and value pair for a controller ID and compares by value.
 */
package seltenia

data class SelteNiaControllerIDSettings(
    val label: String,
    val value: String
)
