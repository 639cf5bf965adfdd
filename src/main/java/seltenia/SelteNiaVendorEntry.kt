package seltenia

// The name is accepted but not kept; only the position is stored.
internal class SelteNiaVendorEntry(
    name: String,
    val position: Int,
) {
    /**
     * Empty companion gives a target for companion extension functions.
     */
    companion object
}
