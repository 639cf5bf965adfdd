/*
 * Genre record whose name and localizedName both default to null.
 */
package com.evtetra.business.content.models

data class Genre(val name: String? = null, val localizedName: String? = null)
