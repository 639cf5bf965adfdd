package app.ui

/** The content of a consent settings card: one of the card types of the predefined UI. */
abstract class UiContent
