/*
 * Version 4 storage migration that deletes the "cache" entry from SDK storage.
 */
package storage.migration

import ui.vector.StorageContext

class ClearCacheMigration(context: StorageContext) : Migration(context, 4) {
    override fun migrate() {
        context.sdkStorage.remove("cache")
    }
}
