/*
 * Declares a suspending fetch of a single remote version update record.
 */
package versionupdate

interface RemoteVersionUpdateService {
    suspend fun fetchVersionUpdate(): RemoteVersionUpdate
}
