/*
 * Defines one suspending operation that loads and returns a VersionUpdate.
 */
package app.loader

import app.update.VersionUpdate

interface DataLoader {
    suspend fun load(): VersionUpdate
}
