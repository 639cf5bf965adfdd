package seltenia

/**
 * Represents a section with the appropriate content
 */
class UiSection(val title: String, val content: UiElement?)
