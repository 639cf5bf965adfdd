/*
 * Requests to load a named structure, each with optional parameters.
 */
package app.structure

sealed class LoadAction {
    data class LoadStructure(val structure: String, val params: Map<String, Any?>?) : LoadAction()
    data class LoadStructureForSubscriptionPackage(val structure: String, val params: Map<String, Any?>?) : LoadAction()
}
