/*
 * Declares suspending save and load of structures by id, where save accepts a null structure.
 */
package persistence

interface PersistenceStructureStore {
    suspend fun saveStructure(structureId: String, structure: PersistenceStructure?)
    suspend fun loadStructure(structureId: String): PersistenceStructure?
}
