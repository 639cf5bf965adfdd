/*
 * Optional key/value string pair that is compared, hashed and printed by value; unlike
 * ConsumeOption it carries no serialization annotation.
 */
package com.evtetra.business.content.models

class ContentAttribute(
    val key: String? = null,
    val value: String? = null,
) {
    override fun toString(): String {
        return "ContentAttribute(key=$key, value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentAttribute) return false
        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null key hashes to 0 through Kotlin's nullable hashCode extension, which matches the
        // explicit null check used for value.
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
