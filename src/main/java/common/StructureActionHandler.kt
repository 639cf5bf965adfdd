package common

import app.ui.content.ContentProvider

/**
 * The application's handler for the actions of rendered structures.
 */
class StructureActionHandler : ContentProvider
