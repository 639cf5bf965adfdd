package library

import structure.Structure

/**
 * The library screen's state: loading until its structure has come.
 */
data class LibraryState(
    val isLoading: Boolean = true,
    val structure: Structure? = null,
)
