/*
 * Holds fetched body bytes and each header's list of values.
 */
package net.jalvovia

class HttpResponse(
    val body: ByteArray,
    val headers: Map<String, List<String>>
)
