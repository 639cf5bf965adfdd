package remote.device

/**
 * Takes the payload as a raw String and returns non-null RemoteDeviceData.
 */
interface RemoteDeviceClient {

    //creates or updates device data
    suspend fun fetchDeviceData(userAgent: String): RemoteDeviceData
}
