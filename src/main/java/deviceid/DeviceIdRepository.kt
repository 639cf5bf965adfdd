/*
 * Resolves device ids. fetchIdFor asks the remote client using the key, turns failures into
 * exceptions, hands the id to the local scheduler, and returns it. fetchId returns the scheduler's
 * current time.
 */
package deviceid

import app.exceptions.CauseException
import app.exceptions.PlainException
import app.schedule.TimeScheduler
import deviceid.source.DeviceIdSource
import app.network.DeviceIdFetcher
import persistence2.DeviceIdPersistence
import remote.device.RemoteDeviceClient
import remote.device.RemoteDeviceData

class DeviceIdRepository(
    fetcher: DeviceIdFetcher,
    persistence: DeviceIdPersistence
) : DeviceIdSource {

    /**
     * Both fields upcast the constructor arguments to the interfaces the methods call.
     */
    private val remoteDataSource: RemoteDeviceClient = fetcher
    private val localDataSource: TimeScheduler = persistence

    override suspend fun fetchIdFor(key: String): Long {
        val responseResult: Result<RemoteDeviceData> = runCatching {
            remoteDataSource.fetchDeviceData(key)
        }
        // Domain exceptions pass through, anything else is wrapped.
        responseResult.exceptionOrNull()?.let { error ->
            if (error is PlainException) throw error
            // Failures other than PlainException are wrapped with their stack trace as text, so
            // callers only see these two exception types.
            throw CauseException(error.stackTraceToString(), error)
        }
        // This cannot fail, because every failure has already been rethrown above.
        val data = responseResult.getOrThrow()
        // A response without an id fails with a CauseException that has no message.
        val id = data.id ?: throw CauseException()
        // The id is scheduled before it is returned, so if scheduling throws, no id reaches the
        // caller.
        localDataSource.schedule(id)
        return id
    }

    override suspend fun fetchId(): Long {
        return localDataSource.currentTime()
    }

}
