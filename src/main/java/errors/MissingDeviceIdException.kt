package errors

/**
 * Thrown when the device id is read before the backend has assigned one and it was stored.
 */
class MissingDeviceIdException : IllegalStateException("No device id is stored")
