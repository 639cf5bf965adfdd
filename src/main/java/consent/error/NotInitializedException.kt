/*
 * Fixed-message SdkException for using the instance before initialization completes.
 */
package consent.error

class NotInitializedException : SdkException("Usercentrics was not initialized, please ensure that you invoke 'Usercentrics.initialize()' before you start using 'Usercentrics.instance'", null)
