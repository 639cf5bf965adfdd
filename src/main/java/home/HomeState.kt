package home

import structure.Structure

/**
 * State of a home tab: loading until its structure has been fetched.
 */
data class HomeState(
    val isLoading: Boolean = true,
    val structure: Structure? = null
)
