/*
 * Exposes an SdkException as both its cause and a property, reusing that message.
 */
package consent.error

class WrappedErrorException(val error: SdkException) : Exception(error.message, error) {

    companion object
}
