package app.favourite

import structure.Structure

/**
 * The favourites page's state: loading until its structure has come.
 */
data class FavouriteState(
    val isLoading: Boolean = true,
    val structure: Structure? = null,
)
