/*
 * Lists the artwork groups, each paired with a string value.
 */
package com.evtetra.business.content.models

enum class ArtWorksGroups(val group: String) {
    BANNER("BANNER"),
    COVER("COVER"),
    SCREENSHOT("SCREENSHOT"),
    ICON("ICON"),
    /**
     * This value differs from the constant's name.
     */
    TRAILER("VIDEO_TRAILER"),
    VIDEO_GAMEPLAY("VIDEO_GAMEPLAY")
}
