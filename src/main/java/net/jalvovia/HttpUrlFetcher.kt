/*
 * Fetches a URL with one GET over HttpURLConnection and reads the whole body after the headers. It
 * closes the stream and disconnects whether or not the read succeeds.
 */
package net.jalvovia

import java.net.HttpURLConnection
import java.net.URL

class HttpUrlFetcher : HttpFetcher {
    companion object
     {

    }

    override fun fetch(imageUrl : String) : HttpResponse {

        val connection = URL(imageUrl).openConnection() as HttpURLConnection
        connection.apply {
            requestMethod = "GET"
            // The timeout is in milliseconds, so 10 seconds. No connect timeout is set.
            readTimeout = 10000
        }

        try {
            connection.connect()

            val headers = connection.headerFields
            val byteArray = connection.inputStream.readBytes()

            return HttpResponse(byteArray, headers)
        } finally {
            // Cleanup failures are ignored
            runCatching { connection.inputStream.close() }
            runCatching { connection.disconnect() }
        }

    }
}
