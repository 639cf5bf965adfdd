package app.ui.content

/**
 * Receives the events of the structures a StructureRenderer draws.
 */
interface PendingMessages
