/*
 * Signals the outcome of a structure load; only failure is represented.
 */
package app.structure

sealed class StructureLoadState {
    object Failed : StructureLoadState()
}
