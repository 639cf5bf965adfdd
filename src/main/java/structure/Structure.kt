/*
 * Tree node whose substructures hold child structures of the same type.
 */
package structure

data class Structure (
    val id:String,
    val name: String?,
    val template:String?,
    val data: Map<String,Any>,
    val status: Map<String,Any>,
    val substructures: List<Structure>,
)
