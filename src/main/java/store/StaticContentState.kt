package store

import structure.Structure

/**
 * A static content page: loading until its structure arrives, or in error when the load failed.
 */
data class StaticContentState(
    val isLoading: Boolean = true,
    val error: Boolean = false,
    val structure: Structure? = null
)
