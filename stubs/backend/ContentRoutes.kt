// Stand-in for the app backend's content endpoints (HOST and NEWS in notes/endpoints.txt): the
// server-driven structures and fragments, version check, translations, device detection,
// collections, streaming and delivery URLs, the arcade leaderboard and the newsletter.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class ContentRoutes(private val server: BackendServer) {

    fun register() = with(server) {
        route("GET", "/structure/fragments_get-album-details/fragment/album-details") { call ->
            val article = BackendData.article(call.param("id").orEmpty()) ?: return@route notFound("album")
            Reply.json(mapOf("data" to collection(article, members(article), call.param("id"))))
        }
        route("GET", "/structure/fragments_get-articles/fragment/articles") { call ->
            val article = BackendData.article(call.param("id").orEmpty()) ?: return@route notFound("collection")
            val all = members(article)
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val limit = call.param("limit")?.toIntOrNull() ?: 40
            val page = all.drop(offset).take(limit)
            Reply.json(mapOf("data" to collection(article, page, call.param("id")).apply { addProperty("numFound", all.size) }))
        }
        // A fragment file, else the page's part with that id, filled with the page asked for
        // (offset, limit): the paged lists.
        route("GET", "/structure/([^/]+)/fragment/([^/]+)") { call ->
            if (BackendData.text("structures/${call.groups[0]}/${call.groups[1]}.json") != null) {
                return@route structure("structures/${call.groups[0]}/${call.groups[1]}.json", call)
            }
            val page = BackendData.obj("structures/${call.groups[0]}.json") ?: return@route notFound(call.groups[0])
            val part = part(page, call.groups[1]) ?: return@route notFound(call.groups[1])
            fill(part, call, fragment = true)
            Reply.json(part)
        }
        route("GET", "/structure/([^/]+)/?") { call -> structure("structures/${call.groups[0]}.json", call) }

        // The newest release of data/appVersions.json for the identifier ("*" stands for any):
        // activated when it is newer than the caller's version, forced when the caller is older
        // than its minimum.
        route("GET", "/appVersionCheck") { call ->
            val identifier = call.param("identifier") ?: throw BadRequest("identifier is missing")
            val version = call.param("version")?.toIntOrNull() ?: 0
            val osVersion = call.param("osVersion")?.toIntOrNull()
            val release = BackendData.array("appVersions.json").map { it.asJsonObject }
                .filter { it.str("identifier") == identifier || it.str("identifier") == "*" }
                .filter { r -> osVersion == null || (r.int("minOSVersion") ?: 0) <= osVersion }
                .maxByOrNull { it.int("versionCode") ?: 0 }
                ?: return@route notFound("release for $identifier")
            val newer = (release.int("versionCode") ?: 0) > version
            Reply.json(JsonObject().apply {
                release.entrySet().filter { it.key != "minSupportedVersionCode" }.forEach { add(it.key, it.value) }
                addProperty("identifier", identifier)
                release.str("url")?.let { addProperty("url", it.replace("{identifier}", identifier)) }
                addProperty("activated", newer)
                addProperty("autoUpdate", newer && release.get("autoUpdate")?.asBoolean == true)
                addProperty("forceUpdate", newer && version < (release.int("minSupportedVersionCode") ?: 0))
            })
        }
        route("GET", "/([a-zA-Z]{2}(?:[-_][a-zA-Z]{2})?)/i18n/?") { call ->
            BackendData.text("i18n/${call.groups[0].lowercase()}.json")?.let { Reply.raw(it) } ?: notFound("language")
        }
        // The device is recognised from its user agent; each distinct device gets its own id.
        route("GET", "/device") { call ->
            val agent = call.headers["user-agent"].orEmpty()
            val id = call.state.deviceIds.getOrPut(agent) { call.state.newId() }
            val android = Regex("Android (\\d+)(?:\\.[\\d.]*)?").find(agent)
            val model = Regex(";\\s*([^;)]+?)\\s+Build/").find(agent)?.groupValues?.get(1)
            Reply.json(
                mapOf(
                    "id" to id,
                    "name" to (model ?: agent.substringBefore('/').ifEmpty { null }),
                    "modelName" to model,
                    "manufacturer" to mapOf("id" to null, "name" to null),
                    "deviceAttributes" to mapOf(
                        "desktop" to false,
                        "tablet" to agent.contains("Tablet", true),
                        "modernPhone" to (android != null),
                        "featurePhone" to false,
                        "operatingSystem" to if (android != null) "Android" else null,
                        "detectedBy" to "user-agent",
                        "osVersion" to android?.groupValues?.get(1)?.toIntOrNull(),
                        "osVersionName" to android?.value?.substringAfter(' '),
                    ),
                )
            )
        }
        // Full stream for an article the caller may play, else the preview with what is for sale.
        route("POST", "/song") { call ->
            val id = call.field("id")
            val article = BackendData.article(id) ?: return@route notFound("article $id")
            val entitled = Entitlements.entitled(call, article)
            Reply.json(
                mapOf(
                    "url" to "${server.baseUrl}/media/$id" + if (entitled) "" else "?preview=true",
                    "isPreview" to !entitled,
                    "ticket" to if (entitled) call.state.hex(8) else "",
                    "purchasable" to if (entitled) emptyList() else Entitlements.purchaseOptions(article),
                )
            )
        }
        route("POST", "/(game|song)/download") { call -> delivery(call, online = false) }
        route("POST", "/play(game|song)") { call -> delivery(call, online = true) }
        // What the stand-in serves behind those addresses, made here: a track's or chapter's audio, and
        // a game's trailer, is a short tone (WAV, no picture), an online game's page its title (its
        // player's play recorded), a game's file a placeholder package.
        route("GET", "/(media|content)/([^/.]+)(?:\\.[a-z0-9]+)?") { call ->
            val article = BackendData.article(call.groups[1]) ?: return@route notFound(call.groups[1])
            if (call.groups[0] == "media") Reply(200, "", "audio/wav", bytes = Media.tone(article.int("id") ?: 0))
            else if (Media.online(article)) Reply(200, "<title>${article.str("title")}</title>", "text/html")
                .also { call.param("player")?.let { played(call, it, call.groups[1]) } }
            else Reply(200, "", "application/vnd.android.package-archive", bytes = Media.placeholderPackage(article.str("title").orEmpty()))
        }
        // Ranked by the scores in data/leaderboards.json; the caller's own entry when listed.
        route("GET", "/game/arcade-competition") { call ->
            val request = call.json()
            val contentId = request.str("contentId") ?: throw BadRequest("contentId is missing")
            val limit = request.int("limit") ?: 10
            val ranked = ranked(contentId)
            val me = call.token()?.userId
            Reply.json(
                mapOf(
                    "entries" to ranked.take(limit),
                    "numFound" to ranked.size,
                    "rows" to minOf(limit, ranked.size),
                    "start" to 0,
                    "userEntry" to ranked.firstOrNull { it.str("userId") == me },
                    "x-result-count" to ranked.size.toString(),
                )
            )
        }
        route("POST", "(?:/ws)?/er/email") { call ->
            val email = call.json().str("address")?.trim()?.lowercase()
            if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw BadRequest("Invalid email")
            Reply.json(mapOf("emailId" to call.state.newsletter.getOrPut(email) { call.state.newId() }))
        }
    }

    private fun delivery(call: Call, online: Boolean): Reply {
        call.owner()
        val request = call.json()
        val articleId = request.str("articleId") ?: throw BadRequest("articleId is missing")
        val article = BackendData.article(articleId) ?: return notFound("article $articleId")
        if (!Entitlements.entitled(call, article)) return Reply.error(403, "The article is not purchased")
        if (online) played(call, call.owner(), articleId)
        return Reply.json(
            mapOf(
                "uri" to Media.address(server, article),
                "validityTime" to 3600,
                "deviceId" to request.get("deviceId")?.asLong,
                "itemId" to article.getAsJsonObject("item")?.int("id")?.toLong(),
                "walletArticleId" to Entitlements.walletId(call, articleId),
            )
        )
    }

    /**
     * A structure from its data file, each part whose data has a "catalogue" query filled with the
     * matching articles (see [fill]).
     */
    private fun structure(path: String, call: Call): Reply {
        val text = BackendData.text(path) ?: return notFound(path)
        val root = JsonParser.parseString(text).asJsonObject
        fill(root, call)
        return Reply.json(root)
    }

    /**
     * A part with data.catalogue = {source, contentTypes, ids, match, membersOf, merge,
     * leaderboard, limit, itemTemplate, paged} gets one substructure per matching article (its data the
     * article, also under "itemData"), the articles as data.entries and the item template as
     * customProperties."template-key" (the lists draw each entry with it). source is "catalogue"
     * (default), "favourites", "wallet" or "history" (the caller's own); membersOf names the
     * request parameter whose article's members (an album's tracks) are the source; match maps an
     * article field to the request parameter it must equal (the details pages' id); merge names
     * the request parameter whose article's fields go into the part's data too (a details hero
     * reads them there); leaderboard names the one whose arcade ranking is the entries. The request's
     * contentType (comma-separated, when the query names none), genreName, q, minRating and
     * maxRating filter them, its offset and limit page them. A paged part (a paged list) gets
     * neither substructures nor entries: the list fetches its pages as fragments. With
     * dropIfEmpty a part that matches nothing is left out, as is a part whose "audience" ("guest"
     * or "user") is not the caller (a signed-in user or not).
     */
    private fun fill(part: JsonObject, call: Call, fragment: Boolean = false): Boolean {
        part.getAsJsonArray("substructure")?.let { parts ->
            val user = call.token()?.userId != null
            val kept = parts.filter { it.asJsonObject.remove("audience")?.asString.let { a -> a == null || (a == "user") == user } }
                .filter { fill(it.asJsonObject, call, fragment) }
            // With keepEmptyWhenNoneMatch a page whose parts all came out empty keeps them empty
            // (the search suggestions read that as no suggestions).
            val keepAll = kept.isEmpty() && part.getAsJsonObject("data")?.get("keepEmptyWhenNoneMatch")?.asBoolean == true
            part.add("substructure", JsonArray().apply { (if (keepAll) parts else kept).forEach(::add) })
        }
        val data = part.getAsJsonObject("data") ?: return true
        val query = data.remove("catalogue")?.asJsonObject ?: return true
        val types = query.getAsJsonArray("contentTypes")?.map { it.asString }
            ?: call.param("contentType")?.split(',')?.map { it.trim() }
        val ids = query.getAsJsonArray("ids")?.map { it.asString }
        val match = query.getAsJsonObject("match")?.entrySet()?.associate { it.key to call.param(it.value.asString) }
        val genre = call.param("genreName")?.takeIf { it != "*" }?.lowercase()
        val q = call.param("q")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        val minRating = call.param("minRating")?.toIntOrNull()
        val maxRating = call.param("maxRating")?.toIntOrNull()
        val paged = query.get("paged")?.asBoolean == true
        val all = (query.str("membersOf")?.let { members(BackendData.article(call.param(it).orEmpty()) ?: JsonObject()) }
            ?: source(query.str("source") ?: "catalogue", call))
            .filter { types == null || it.str("contentType") in types }
            .filter { ids == null || it.str("id") in ids }
            .filter { match == null || match.all { (field, value) -> it.str(field) == value } }
            .filter { genre == null || it.getAsJsonArray("genres")?.any { g -> g.asJsonObject.str("name")?.lowercase() == genre } == true }
            .filter { q == null || listOf("title", "artistName", "developerName", "description").any { k -> it.str(k)?.lowercase()?.contains(q) == true } }
            .filter { a -> a.int("contentRating").let { it == null || ((minRating ?: 0) <= it && it <= (maxRating ?: Int.MAX_VALUE)) } }
        val items = if (!fragment) all.take(query.int("limit") ?: Int.MAX_VALUE)
        else all.drop(call.param("offset")?.toIntOrNull() ?: 0).take(call.param("limit")?.toIntOrNull() ?: Int.MAX_VALUE)
        val template = query.str("itemTemplate") ?: "android.itemTemp"
        (data.getAsJsonObject("customProperties") ?: JsonObject().also { data.add("customProperties", it) })
            .apply { if (!has("template-key")) addProperty("template-key", template) }
        query.str("merge")?.let { BackendData.article(call.param(it).orEmpty()) }
            ?.entrySet()?.forEach { (k, v) -> if (k != "members") data.add(k, v) }
        query.str("leaderboard")?.let { p ->
            val ranked = ranked(call.param(p).orEmpty())
            data.add("entries", JsonArray().apply { ranked.forEach(::add) })
            ranked.firstOrNull { it.str("userId") == call.token()?.userId }?.let { data.add("userEntry", it) }
            return true
        }
        if (paged && !fragment) return true
        data.addProperty("numFound", all.size)
        val children = part.getAsJsonArray("substructure") ?: JsonArray().also { part.add("substructure", it) }
        if (!paged) items.forEach { item ->
            children.add(JsonObject().apply {
                addProperty("id", "${part.str("id")}-${item.str("id")}")
                addProperty("name", item.str("id"))
                addProperty("template", template)
                add("data", item.deepCopy().apply { add("itemData", item) })
            })
        }
        data.add("entries", JsonArray().apply { items.forEach(::add) })
        return items.isNotEmpty() || query.get("dropIfEmpty")?.asBoolean != true
    }

    /** [articleId] first in [owner]'s recently played. */
    private fun played(call: Call, owner: String, articleId: String) {
        val played = call.state.history.getOrPut(owner) { mutableListOf() }
        played.remove(articleId)
        played.add(0, articleId)
    }

    /** The leaderboard of [contentId] in data/leaderboards.json, ranked by score. */
    private fun ranked(contentId: String): List<JsonObject> =
        (BackendData.obj("leaderboards.json")?.getAsJsonArray(contentId) ?: JsonArray())
            .map { it.asJsonObject }.sortedByDescending { it.int("score") ?: 0 }
            .mapIndexed { i, e -> e.deepCopy().apply { addProperty("rank", i + 1); if (!has("rankChange")) addProperty("rankChange", 0) } }

    /** The part of [structure] (itself or a substructure at any depth) with this id. */
    private fun part(structure: JsonObject, id: String): JsonObject? =
        if (structure.str("id") == id) structure
        else structure.getAsJsonArray("substructure")?.firstNotNullOfOrNull { part(it.asJsonObject, id) }

    private fun source(name: String, call: Call): List<JsonObject> {
        val owner = call.ownerOrNull()
        val ids: List<String> = when (name) {
            "favourites" -> call.state.favourites.filterKeys { it.startsWith("$owner|") }.values.flatten().distinct()
            "wallet" -> Entitlements.ownedArticles(call)
            "history" -> call.state.history[owner].orEmpty()
            else -> return BackendData.catalogue
        }
        return ids.mapNotNull { BackendData.article(it) }
    }

    /** The articles of a collection (album, playlist, audiobook): its "members" ids in order. */
    private fun members(article: JsonObject): List<JsonObject> =
        article.getAsJsonArray("members")?.mapNotNull { BackendData.article(it.asString) }.orEmpty()

    private fun collection(article: JsonObject, entries: List<JsonObject>, id: String?): JsonObject =
        article.deepCopy().apply {
            remove("members")
            add("entries", JsonArray().apply { entries.forEach { add(it.deepCopy().apply { remove("members") }) } })
            addProperty("numFound", entries.size)
            id?.let { addProperty("id", it) }
        }

    private fun notFound(what: String) = Reply.error(404, "Not found: $what")
}
