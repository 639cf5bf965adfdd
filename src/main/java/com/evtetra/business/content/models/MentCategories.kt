/*
 * Three categories, each mapped to a lowercase string value.
 */
package com.evtetra.business.content.models

enum class MentCategories(val value: String) {
    GAMES("games"),
    MUSIC("music"),
    FITNESS("fitness")
}
