package seltenia

/**
 * Element that can be placed in a section
 */
interface UiElement
