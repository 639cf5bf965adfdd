package app.content

import com.google.gson.JsonObject

/**
 * The chapter entries of an audiobook list, in their order, as a list of their own: pages loaded
 * later are added to it without touching the structure's data.
 */
fun normalizeChapters(entries: List<JsonObject>): List<JsonObject> = ArrayList(entries)
