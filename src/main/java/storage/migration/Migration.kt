package storage.migration

import ui.vector.StorageContext

/**
 * Each routine gets a fixed version number from its subclass.
 */
abstract class Migration(val context: StorageContext, val version: Int) {

    /**
     * Execute a storage migration routine
     */
    abstract fun migrate()
}
