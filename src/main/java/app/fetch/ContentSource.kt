/*
 * Suspending contract that loads a RemoteNewsLetter for a given url.
 */
package app.fetch

import newsletter2.RemoteNewsLetter

interface ContentSource {

    suspend fun fetch(url: String): RemoteNewsLetter


}
