/*
 * Serializable pair of an optional purchase identifier and business model, with hand-written
 * equals, hashCode and toString over both fields.
 */
package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

@Serializable
class ConsumeOption(
    val purchaseIdentifier: Long? = null,
    val businessModel: String? = null,
) {
    override fun toString(): String {
        return "ConsumeOption(purchaseIdentifier=$purchaseIdentifier, businessModel=$businessModel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsumeOption) return false
        if (purchaseIdentifier != other.purchaseIdentifier) return false
        if (businessModel != other.businessModel) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null Long uses Kotlin's nullable extension, which returns 0, so an
        // option with both fields null hashes to 0.
        var result = purchaseIdentifier.hashCode()
        result = 31 * result + (businessModel?.hashCode() ?: 0)
        return result
    }
}
