/*
 * Version 2 migration whose migrate step changes nothing in storage.
 */
package storage.migration

import ui.vector.StorageContext

class EmptyMigration(context: StorageContext) : Migration(context, 2) {
    override fun migrate() {
        // No-op
    }
}
