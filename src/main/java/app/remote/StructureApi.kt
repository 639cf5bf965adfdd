/*
 * Declares suspending calls that fetch a structure by id or create one from a template.
 */
package app.remote

public interface StructureApi {
    public suspend fun fetchStructure(id: String, params: Map<String, Any>?): RemoteStructure
    public suspend fun createStructure(name: String, template: String, data: Map<String, Any>?): RemoteStructure

}
