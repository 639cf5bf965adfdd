/*
 * Loads pages of JSON objects on demand. Each loadMore call fetches one window from
 * FragmentFetcher at the current offset and takes the next offset from the "x-result-count" field
 * through parseRemaining. It then puts that page's objects in front of the items gathered so far.
 * The offset is the only state kept between calls, and -1 in it ends paging.
 */
package app.paging

import appcontainer.AppComponent as Connector
import app.connector.runWithDispatcher
import app.device.DeviceFailure
import app.di.ServiceLocator
import app.structure4.FragmentFetcher
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull

class CustomPagingSource(
        private val category: String,
        private val fragmentId: String,
        private val resultKey: String,
        private val apiClient: FragmentFetcher,
        private var items: List<JsonObject>,
        private val limit: Int,
        private val params: Map<String, Any?>?,
) {

    /**
     * Starts at 10, so the first request is sent with offset 10; each successful count parse
     * overwrites it.
     */
    private var offset: Int = 10 // next offset; -1 means no more pages

    suspend fun loadMore(): List<JsonObject>? {
        if (offset == -1) return null

        return try {
            // Map.plus lets a key in params replace "offset" or "limit". Only the flow's first
            // emission is used, and an empty flow gives a null message.
            val message =
                    (
                            apiClient
                                    .fetch(
                                            category,
                                            fragmentId,
                                            mapOf("offset" to offset, "limit" to limit)
                                                    .plus(params?.toMutableMap() ?: mutableMapOf())
                                    )
                                    .catch { error ->
                                        // Always fails with an IOException; a device failure first runs the connector call
                                        if (error is DeviceFailure) {
                                            runWithDispatcher(Dispatchers.Default) { connector: Connector ->
                                                (
                                                        ServiceLocator.provideSessionManager(
                                                                        connector.getApplication(),
                                                                        connector.getSession(),
                                                                        connector.getConfig()
                                                                )
                                                                .invoke(true)
                                                ).collect()
                                            }
                                        }
                                        // Every upstream error becomes an IOException, and the
                                        // outer catch turns it into a null result. The offset is
                                        // left alone, so the next call asks for the same window
                                        // again.
                                        throw IOException()
                                    }
                    ).firstOrNull()
            // A missing message or field becomes the text "null", which has no "/", so
            // parseRemaining throws and loadMore returns null.
            val serverTotal = parseRemaining(message?.data?.get("x-result-count").toString())
            // The offset moves before the page is parsed, so a later parsing error still skips
            // ahead to the next window.
            offset = serverTotal
            val data =
                    message?.let {
                        // Round-trips the field through Gson to get a JsonArray. A non-object
                        // element makes asJsonObject throw, and an empty page becomes an empty
                        // list.
                        Gson().run { fromJson(toJson(it.data?.get(resultKey)), JsonArray::class.java) }
                                ?.mapNotNull { jsonElement -> jsonElement?.asJsonObject }
                                ?.takeIf { it.isNotEmpty() }
                    }
                    ?: emptyList()

            // Put the new data in front of the existing items
            items = data + items

            // Return the merged list
            items
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        fun parseRemaining(countField: String): Int {
            /*
             * Header form "start-end/total", e.g. "0-9/237".
             * The end of the window is used as the next offset,
             * and -1 is returned once it equals the total.
             */
            val (window, total) = countField.split("/")
            // A non-numeric part throws NumberFormatException, which loadMore turns into null.
            val totalInt = total.toInt()

            val end = window.split("-")[1].toInt()

            // Example: "0-9/237" gives end 9, which is not 237, so 9 is returned; "228-237/237"
            // gives -1.
            return if (end == totalInt) -1 else end // next offset or -1 when exhausted
        }
    }
}
