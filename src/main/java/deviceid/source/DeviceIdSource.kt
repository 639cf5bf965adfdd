package deviceid.source

/**
 * Both lookups suspend, so call them from a coroutine; ids are non-null Longs.
 */
interface DeviceIdSource {

    //Fetches the device id associated with a certain key.
    suspend fun fetchIdFor(storageKey: String): Long

    //Fetches the device id.
    suspend fun fetchId(): Long
}
