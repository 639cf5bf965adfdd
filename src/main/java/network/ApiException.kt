package network

import io.ktor.client.features.ResponseException

/**
 * A call that the backend answered with an error status: Ktor's ResponseException, whose response
 * carries the status code the callers check (409 for an existing subscription...).
 */
typealias ApiException = ResponseException
