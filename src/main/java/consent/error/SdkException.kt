/*
 * Base SDK exception whose message is never null. It always returns the constructor's string, and
 * subclasses cannot override it.
 */
package consent.error

open class SdkException : Exception {
    private val errorMessage: String
    final override val message : String      get() = errorMessage

    constructor(errorMessage:String, throwable:Throwable?):super(errorMessage,throwable) {
        this.errorMessage = errorMessage
    }
}
