/*
 * Exception subtype with no message or cause, recognisable only by its class.
 */
package app.device

class  DeviceError: Exception() {

}
