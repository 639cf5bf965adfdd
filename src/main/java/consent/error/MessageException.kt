/*
 * Plain Exception, outside the SdkException hierarchy, with an optional message.
 */
package consent.error

class MessageException : Exception {
    constructor()
    constructor(message:String):super(message)
}
