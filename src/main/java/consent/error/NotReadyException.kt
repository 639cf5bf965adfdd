/*
 * Fixed-message SdkException for using the shared instance outside the readiness callback.
 */
package consent.error

class NotReadyException : SdkException("Usercentrics is not ready, please ensure to invoke the shared instance inside 'Usercentrics.isReady'", null)
