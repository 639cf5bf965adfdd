package app.ui.content

/**
 * Handles the actions of the structures a StructureRenderer draws.
 */
interface ContentProvider
