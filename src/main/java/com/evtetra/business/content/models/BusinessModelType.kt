/*
 * Enum of business models, each carrying a string equal to its name.
 */
package com.evtetra.business.content.models

enum class BusinessModelType(val value: String) {
    DOWNLOAD_TO_OWN("DOWNLOAD_TO_OWN")
}
