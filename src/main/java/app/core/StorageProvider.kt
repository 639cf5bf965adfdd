/*
 * Builds device storage and brings its stored data up to date before returning it. Six migrations
 * are registered in order, the stored version is read from the storage-version key, and each
 * missing step runs one version at a time. A failing step ends construction with a
 * MigrationException.
 */
package app.core

import ui.vector.StorageContext
import kotlin.jvm.internal.Lambda
import storage.migration.ClearCacheMigration
import storage.migration.EmptyMigration
import migration.InitialMigration
import storage.migration.JsonMigration
import storage.migration.Migration
import migration.MigrationException
import storage.migration.RemoveLocationTimestampMigration
import storage.migration.SettingsTcfMigration
import storage.DeviceStorageImpl
import storage.StorageKeys

internal class StorageProvider(private val container: ServiceLocatorImpl) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val storageContext = StorageContext(container.sdkStorage.value, container.legal_basis.value)
        val logger = container.logger
        val parser = container.parser
        // The list order here is the order in which DeviceStorageImpl receives the migrations.
        val migrations = ArrayList<Migration>()
        migrations.addAll(arrayOf<Migration>(InitialMigration(storageContext, container.parser)))
        migrations.addAll(arrayOf<Migration>(EmptyMigration(storageContext)))
        migrations.addAll(arrayOf<Migration>(JsonMigration(storageContext, container.parser)))
        migrations.addAll(arrayOf<Migration>(ClearCacheMigration(storageContext)))
        migrations.addAll(arrayOf<Migration>(RemoveLocationTimestampMigration(storageContext)))
        migrations.addAll(arrayOf<Migration>(SettingsTcfMigration(storageContext, container.parser)))
        val deviceStorage = DeviceStorageImpl(storageContext, logger, 6, migrations, parser)

        // Version 0 only needs migrating when legacy keys are present
        val storedVersion = deviceStorage.keyValueStorage.getInt(StorageKeys.STORAGE_VERSION.text, 0)
        // Example: stored version 0 with any legacy key present runs migrate(0,1) onward; with no
        // legacy key, nothing runs and only the version is written.
        val needsMigration = if (storedVersion == 0) {
            InitialMigration.LegacyKey.values().any { deviceStorage.storageContext.primaryStorage.contains(it.text) }
        } else {
            storedVersion < 6
        }
        if (needsMigration) {
            // With stored version 3 and currentVersion 6, this calls migrate(3,4), migrate(4,5)
            // and migrate(5,6) in turn.
            for (version in (storedVersion + 1)..deviceStorage.currentVersion) {
                val previousVersion = version - 1
                try {
                    deviceStorage.migrate(previousVersion, version)
                } catch (e: Throwable) {
                    throw MigrationException("Cannot migrate stored data from $previousVersion to $version", e)
                }
            }
        }
        // Runs on every path that does not throw, including when no migration ran.
        deviceStorage.keyValueStorage.put(StorageKeys.STORAGE_VERSION.text, deviceStorage.currentVersion)
        return deviceStorage
    }
}
