package errors

/** The device is not (or no longer) registered: the failure the permission handling registers it again for. */
typealias PermissionException = app.device.DeviceFailure
