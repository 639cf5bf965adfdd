/*
 * Another bare exception type, distinguishable from the others only by its class.
 */
package app.device

class  DeviceFailure: Exception() {

}
