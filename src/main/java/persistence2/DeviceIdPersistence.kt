/*
 * Implements TimeScheduler by writing a Long under the key "deviceId" in the app's preferences
 * DataStore and reading one back through PlatformPersistence.getLong.
 */
package persistence2

import android.app.Application
import persistence2.PlatformPersistence.dataStore
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.schedule.TimeScheduler
import errors.MissingDeviceIdException
import persistence2.PlatformPersistence.getLong as readDeviceId

/**
 * A [TimeScheduler] that saves [Long]s on an android app.
 */
public class DeviceIdPersistence(
    private val platformPersistence: Application,
) : TimeScheduler {

    override suspend fun currentTime(): Long {

        // A null read throws MissingDeviceIdException instead of returning a default.
        val time = readDeviceId(platformPersistence) ?: throw MissingDeviceIdException()
        return time
    }

    override suspend fun schedule(time: Long) {
        platformPersistence.dataStore.edit {
            it[longPreferencesKey("deviceId")] = time
        }
    }

}
