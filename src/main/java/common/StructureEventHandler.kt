package common

import app.ui.content.PendingMessages

/**
 * The application's handler for the events of rendered structures.
 */
class StructureEventHandler : PendingMessages
