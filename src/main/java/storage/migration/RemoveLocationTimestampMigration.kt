/*
 * Version 5 migration that deletes the location timestamp entry from SDK storage.
 */
package storage.migration

import ui.vector.StorageContext

class RemoveLocationTimestampMigration(context: StorageContext) : Migration(context, 5) {
    override fun migrate() {
        context.sdkStorage.remove("locationTimeStamp")
    }
}
